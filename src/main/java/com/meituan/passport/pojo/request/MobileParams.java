package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.pojo.Mobile;

/**
 * A phone number (with its country code): one an SMS code is asked for, or one to check.
 */
public class MobileParams extends BaseRequest {

    public ClickActionValue<Mobile> mobile;

    public MobileParams(ClickActionValue<Mobile> mobile) {
        this.mobile = mobile;
    }

    public MobileParams(String number, String countryCode) {
        this(ClickActionValue.of(new Mobile(number, countryCode)));
    }

    public String getMobile() {
        Mobile value = mobile == null ? null : mobile.get();
        return value == null ? null : value.number;
    }

    public String getCountryCode() {
        Mobile value = mobile == null ? null : mobile.get();
        return value == null ? null : value.countryCode;
    }

    @Override
    public boolean isValid() {
        return getMobile() != null && !getMobile().isEmpty();
    }
}

package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.pojo.Mobile;

import java.util.HashMap;
import java.util.Map;

/**
 * A password sign-in: the phone number (with its country code) and the password, read when sent.
 */
public class LoginParams extends BaseRequest {

    public ClickActionValue<Mobile> mobile;
    public ClickActionValue<String> password;

    public LoginParams(ClickActionValue<Mobile> mobile, ClickActionValue<String> password) {
        this.mobile = mobile;
        this.password = password;
    }

    public LoginParams(String number, String countryCode, String password) {
        this(ClickActionValue.of(new Mobile(number, countryCode)), ClickActionValue.of(password));
    }

    /** The form fields of the sign-in call. */
    public Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        Mobile value = mobile == null ? null : mobile.getValue();
        if (value != null) {
            map.put("mobile", value.number);
            if (value.countryCode != null) {
                map.put("countrycode", value.countryCode);
            }
        }
        if (password != null && password.getValue() != null) {
            map.put("password", password.getValue());
        }
        return map;
    }

    @Override
    public boolean isValid() {
        return mobile != null && mobile.getValue() != null && password != null && password.getValue() != null;
    }
}

package com.meituan.passport.pojo.request;

/**
 * A phone number (with its country code) that an SMS code is asked for.
 */
public class MobileParams extends BaseRequest {

    public MobileParams(Object mobile, Object countryCode) {
        param("mobile", mobile);
        param("countrycode", countryCode);
    }

    public String getMobile() {
        Object mobile = getParam("mobile");
        return mobile == null ? null : mobile.toString();
    }

    public String getCountryCode() {
        Object code = getParam("countrycode");
        return code == null ? null : code.toString();
    }

    @Override
    public boolean isValid() {
        return getMobile() != null && !getMobile().isEmpty();
    }
}

package com.meituan.passport.pojo.request;

import java.util.Map;

/**
 * A sign-in by phone number with a password or with the SMS code that was sent to it.
 */
public class UserLoginRequest extends BaseRequest {

    public Map<String, String> getParams() {
        return toFields();
    }

    @Override
    public boolean isValid() {
        return getParam("mobile") != null && (getParam("password") != null || getParam("smscode") != null);
    }
}

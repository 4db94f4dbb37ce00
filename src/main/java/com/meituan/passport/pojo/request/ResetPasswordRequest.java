package com.meituan.passport.pojo.request;

import java.util.Map;

/**
 * A new password for a phone number's account, with the SMS code sent to that number.
 */
public class ResetPasswordRequest extends BaseRequest {

    public ResetPasswordRequest(Object mobile, Object smsCode, Object password) {
        param("mobile", mobile);
        param("smscode", smsCode);
        param("password", password);
    }

    public Map<String, String> getPasswordParams() {
        return toFields();
    }

    @Override
    public boolean isValid() {
        return getParam("mobile") != null && getParam("smscode") != null && getParam("password") != null;
    }
}

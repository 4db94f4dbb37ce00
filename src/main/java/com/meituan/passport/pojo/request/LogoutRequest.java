package com.meituan.passport.pojo.request;

import java.util.Map;

/**
 * A sign-out of the given user token.
 */
public class LogoutRequest extends BaseRequest {

    public LogoutRequest(String token) {
        param("token", token);
    }

    public Map<String, String> getLogoutParams() {
        return toFields();
    }
}

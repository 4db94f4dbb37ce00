package com.meituan.passport.pojo.request;

/**
 * Sign-in with the account another app of the maker on this device is signed in with: that
 * app's token for it and the account's user name.
 */
public class SsoLoginRequest extends BaseRequest {

    public final String token;
    public final String username;

    public SsoLoginRequest(String token, String username) {
        this.token = token;
        this.username = username;
        param("token", token);
        param("username", username);
    }
}

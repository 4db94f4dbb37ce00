package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * A sign-in with the ticket another app of the device shared (login), and the token of the user
 * signed in here, if any (resume).
 */
public class ShareLoginRequest extends BaseRequest {

    public ClickActionValue<String> loginParam;
    public ClickActionValue<String> resumeParam;

    public ShareLoginRequest(ClickActionValue<String> loginParam, ClickActionValue<String> resumeParam) {
        this.loginParam = loginParam;
        this.resumeParam = resumeParam;
    }
}

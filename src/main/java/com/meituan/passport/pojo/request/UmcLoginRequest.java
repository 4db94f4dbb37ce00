package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * The carrier one-tap sign-in: the carrier's token and user id, and the carrier session.
 */
public class UmcLoginRequest extends BaseRequest {

    public ClickActionValue<String> token;
    public ClickActionValue<String> userId;
    public ClickActionValue<String> sessionToken;
}

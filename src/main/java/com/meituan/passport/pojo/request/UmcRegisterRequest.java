package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * Sign-up of the phone number the carrier confirmed at a one-tap sign-in that found no account.
 */
public class UmcRegisterRequest extends BaseRequest {

    public ClickActionValue<String> phone;
}

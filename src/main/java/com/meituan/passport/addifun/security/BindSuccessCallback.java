package com.meituan.passport.addifun.security;

import com.meituan.passport.callback.ResultCallback;
import com.meituan.passport.pojo.BindStatus;

/**
 * Hands a finished bind to the bind page.
 */
public final class BindSuccessCallback implements ResultCallback<BindStatus> {

    private final BindOauthActivity activity;

    private BindSuccessCallback(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback<BindStatus> create(BindOauthActivity activity) {
        return new BindSuccessCallback(activity);
    }

    @Override
    public void onSuccess(BindStatus result) {
        activity.onBindSuccess(result);
    }
}

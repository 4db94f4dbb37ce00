package com.meituan.passport.addifun.security;

import com.meituan.passport.callback.ResultCallback;
import com.meituan.passport.pojo.Result;

/**
 * Hands a finished unbind to the bind page.
 */
public final class UnbindSuccessCallback implements ResultCallback<Result> {

    private final BindOauthActivity activity;

    private UnbindSuccessCallback(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback<Result> create(BindOauthActivity activity) {
        return new UnbindSuccessCallback(activity);
    }

    @Override
    public void onSuccess(Result result) {
        activity.onUnbindSuccess(result);
    }
}

package com.meituan.passport.addifun.security;

import com.meituan.passport.clickaction.ParamSource;

/**
 * The unbind call's parameter: the type of the account the user chose to unbind.
 */
public final class ErrorLogAction implements ParamSource {

    private final BindOauthActivity activity;

    private ErrorLogAction(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static ParamSource create(BindOauthActivity activity) {
        return new ErrorLogAction(activity);
    }

    @Override
    public Object getParam() {
        return activity.getCurrentType();
    }
}

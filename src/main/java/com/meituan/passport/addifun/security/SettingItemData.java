package com.meituan.passport.addifun.security;

import com.meituan.passport.clickaction.ParamSource;

/**
 * The bind call's parameter: what the third-party app gave after its sign-in.
 */
public final class SettingItemData implements ParamSource {

    private final BindOauthActivity activity;

    private SettingItemData(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static ParamSource create(BindOauthActivity activity) {
        return new SettingItemData(activity);
    }

    @Override
    public Object getParam() {
        return activity.getOauthResult();
    }
}

package com.meituan.android.yoda.config.ui;

import android.content.Context;

import org.json.JSONObject;

/**
 * The UI settings a host set up for a while: its theme, name, extra and description over the
 * default colours, until released.
 */
final class UiSession extends UiConfig.DefaultUiConfig {
    private Context context;
    private UiBaseConfig config;

    UiSession(Context context, UiBaseConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    @Override
    public int getThemeId() {
        return config != null ? config.getThemeId() : super.getThemeId();
    }

    @Override
    public String getName() {
        return config != null && config.getName() != null ? config.getName() : super.getName();
    }

    @Override
    public JSONObject getExtra() {
        return config != null ? config.getExtra() : null;
    }

    @Override
    public String getDescription() {
        return config != null ? config.getDescription() : null;
    }

    void destroy() {
        config = null;
        context = null;
    }
}

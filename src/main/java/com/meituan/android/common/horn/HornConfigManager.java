package com.meituan.android.common.horn;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The poll interval of each config type, in one-minute alarm ticks, as the config server last gave
 * it (0: the type is not polled).
 */
public final class HornConfigManager {
    private static volatile HornConfigManager instance;
    private final SharedPreferences preferences;

    private HornConfigManager(Context context) {
        this.preferences = context.getSharedPreferences("horn_poll", Context.MODE_PRIVATE);
    }

    public static synchronized HornConfigManager getInstance(Context context, RawCall.Factory callFactory) {
        if (instance == null) {
            instance = new HornConfigManager(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public int getPollInterval(String type) {
        return preferences.getInt(type, 0);
    }

    void setPollInterval(String type, int ticks) {
        preferences.edit().putInt(type, ticks).apply();
    }
}

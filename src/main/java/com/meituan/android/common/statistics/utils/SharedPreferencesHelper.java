package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics SDK's stored switch: on until the config says otherwise, refreshed once a day.
 */
public final class SharedPreferencesHelper {

    private static final String NAME = "statistics_config";
    private static final String KEY_SWITCH = "switch_on";
    private static final String KEY_SWITCH_TIME = "switch_time";
    private static final long REFRESH_INTERVAL = 24 * 60 * 60 * 1000L;
    private static SharedPreferencesHelper instance;

    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public boolean isSwitchOn() {
        return preferences.getBoolean(KEY_SWITCH, true);
    }

    public void saveSwitch(boolean on) {
        preferences.edit().putBoolean(KEY_SWITCH, on).putLong(KEY_SWITCH_TIME, System.currentTimeMillis()).apply();
    }

    /** The switch is asked for again once a day has passed since it was saved. */
    public boolean isNeedRefreshSwitch() {
        return System.currentTimeMillis() - preferences.getLong(KEY_SWITCH_TIME, 0L) >= REFRESH_INTERVAL;
    }
}

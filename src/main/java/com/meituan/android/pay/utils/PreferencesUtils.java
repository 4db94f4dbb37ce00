package com.meituan.android.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pay SDK's own preferences file, where pay pages keep what they show before the pay server
 * answers.
 */
public final class PreferencesUtils {
    static final String NAME = "mpay_preferences";

    private PreferencesUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

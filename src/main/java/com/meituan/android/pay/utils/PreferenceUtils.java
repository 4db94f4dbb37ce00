package com.meituan.android.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The pay SDK's preferences file (see PreferencesUtils) under the name the pay settings pages use. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferencesUtils.getPreferences(context);
    }
}

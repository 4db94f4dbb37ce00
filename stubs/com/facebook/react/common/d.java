// Stands in for the maker's addition to React Native's common package: the debug settings of the
// React Native dev tools, kept in the app's default shared preferences (where React Native's dev
// settings read their debug server host, "debug_http_host").
package com.facebook.react.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class d {

    private final SharedPreferences preferences;

    private d(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static d a(Context context) {
        return new d(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** Stores a setting. */
    public static void a(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public boolean b(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String b(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}

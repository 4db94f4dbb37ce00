package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named store of the push service's values.
 */
public final class PreferenceStore {

    private final SharedPreferences prefs;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore getInstance(Context context, String name) {
        return new PreferenceStore(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push service's own preferences (tokens of the vendor channels, the push tag).
 */
public final class PushPreferences {

    private final SharedPreferences prefs;

    private PushPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dppush", Context.MODE_PRIVATE);
    }

    public static PushPreferences getInstance(Context context) {
        return new PushPreferences(context);
    }

    public static PushPreferences get(Context context) {
        return getInstance(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

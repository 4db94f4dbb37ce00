package com.meituan.android.common.horn;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote config by key ("horn"). The config server is a stand-in: configs arrive through
 * {@link #update}, are kept in preferences, and each registered callback hears the current
 * config of its key when it registers and whenever it changes.
 */
public final class d {

    private static final String PREFS = "horn_configs";
    private static final Map<String, List<f>> CALLBACKS = new HashMap<>();
    private static SharedPreferences preferences;
    private static boolean debug;

    private d() {
    }

    public static synchronized void a(Context context) {
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /**
     * Initializes, in the debug (test-config) mode when the flag is set.
     */
    public static synchronized void a(Context context, boolean isDebug) {
        debug = isDebug;
        a(context);
    }

    public static synchronized boolean isDebug() {
        return debug;
    }

    public static void a(String key, f callback) {
        if (key == null || callback == null) {
            return;
        }
        String value;
        synchronized (d.class) {
            List<f> list = CALLBACKS.get(key);
            if (list == null) {
                list = new ArrayList<>();
                CALLBACKS.put(key, list);
            }
            list.add(callback);
            value = preferences == null ? null : preferences.getString(key, null);
        }
        if (value != null) {
            callback.onChanged(true, value);
        }
    }

    /**
     * The config last stored for the key, or null.
     */
    public static synchronized String a(String key) {
        return preferences == null || key == null ? null : preferences.getString(key, null);
    }

    /**
     * A new config for the key, as the config server would send it.
     */
    public static void update(String key, String value) {
        List<f> list;
        synchronized (d.class) {
            if (preferences != null) {
                preferences.edit().putString(key, value).apply();
            }
            List<f> registered = CALLBACKS.get(key);
            list = registered == null ? new ArrayList<f>() : new ArrayList<>(registered);
        }
        for (f callback : list) {
            callback.onChanged(value != null, value);
        }
    }
}

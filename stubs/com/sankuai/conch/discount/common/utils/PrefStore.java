// Stands in for the bank discount pages' small preference store: typed values kept in the app's
// shared preferences under the discount pages' own file.
package com.sankuai.conch.discount.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    private static final String FILE = "conch_discount";
    private static Context appContext;

    private PrefStore() {
    }

    static SharedPreferences prefs(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext == null ? null : appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value of the key as the given type (Boolean, String, Integer, Long), or the default. */
    public static Object get(Context context, String key, Class<?> type, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null || !prefs.contains(key)) {
            return defaultValue;
        }
        if (type == Boolean.class) {
            return prefs.getBoolean(key, false);
        } else if (type == Integer.class) {
            return prefs.getInt(key, 0);
        } else if (type == Long.class) {
            return prefs.getLong(key, 0L);
        }
        return prefs.getString(key, null);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}

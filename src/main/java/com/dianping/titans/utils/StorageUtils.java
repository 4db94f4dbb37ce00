package com.dianping.titans.utils;

import android.content.Context;

/**
 * Values a web page stores by key and reads back later, in the "jsbridge_storage" preferences
 * shared with native code ({@link JsBridgeStorage}, {@link StorageUtil}).
 */
public final class StorageUtils {

    private static final String PREFS = "jsbridge_storage";

    private StorageUtils() {
    }

    public static void store(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The stored value, or null when none is stored under the key. */
    public static String retrieve(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}

package com.dianping.titans.utils;

import android.content.Context;

/**
 * Values shared with web pages, stored by key (the "jsbridge_storage" preferences also used by
 * {@link JsBridgeStorage}); the save mode is kept with each value.
 */
public final class StorageUtil {

    private static final String PREFS = "jsbridge_storage";

    private StorageUtil() {
    }

    public static void save(Context context, String key, String value, int saveModel) {
        if (context == null || key == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, value).putInt(key + "#mode", saveModel).apply();
    }

    public static void remove(Context context, String key) {
        if (context == null || key == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(key).remove(key + "#mode").apply();
    }
}

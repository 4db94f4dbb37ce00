package com.meituan.retail.client.android.utils;

import android.os.Bundle;

/** Reads a value from a bundle that may be null, with a default when it lacks the key. */
public class BundleUtils {

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        return bundle == null ? defaultValue : bundle.getInt(key, defaultValue);
    }

    /** The preview's address picker: the int, 0 when absent. */
    public static int getInt(Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }

    public static long getLong(Bundle bundle, String key, long defaultValue) {
        return bundle == null ? defaultValue : bundle.getLong(key, defaultValue);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        return bundle == null ? defaultValue : bundle.getString(key, defaultValue);
    }

    public static int[] getIntArray(Bundle bundle, String key, int[] defaultValue) {
        int[] value = bundle == null ? null : bundle.getIntArray(key);
        return value == null ? defaultValue : value;
    }

    // 0 when absent
    public static long getLong(Bundle bundle, String key) {
        return getLong(bundle, key, 0L);
    }

    /** The value under the key, else the default. */
    public static Object getObject(android.os.Bundle bundle, String key, Object defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? defaultValue : value;
    }
}

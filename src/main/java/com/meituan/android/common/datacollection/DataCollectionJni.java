package com.meituan.android.common.datacollection;

import android.util.Base64;

/**
 * Stands in for the native data collection library, which can't be had: no hardware property is
 * readable ("-"), and packing only turns the report bytes into header-safe Base64 text.
 */
public class DataCollectionJni {
    public static String getHWProperty(int which) {
        return "-";
    }

    public static byte[] packData(Object context, byte[] data, int length) {
        if (data == null) {
            return null;
        }
        return Base64.encode(data, 0, Math.min(length, data.length), Base64.NO_WRAP);
    }
}

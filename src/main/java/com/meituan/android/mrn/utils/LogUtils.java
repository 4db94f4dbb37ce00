package com.meituan.android.mrn.utils;

import android.util.Log;

/**
 * Debug log of the MRN container.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}

package com.meituan.android.yoda.util;

import android.util.Log;

/**
 * Debug log of the verification SDK.
 */
public final class LogUtil {
    private static boolean debug;

    private LogUtil() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }
}

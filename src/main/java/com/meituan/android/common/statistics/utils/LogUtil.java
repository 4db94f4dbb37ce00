package com.meituan.android.common.statistics.utils;

import android.util.Log;

/**
 * Logging of the statistics SDK.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

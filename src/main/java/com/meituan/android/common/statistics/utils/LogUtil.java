package com.meituan.android.common.statistics.utils;

import android.util.Log;

/**
 * Log output of the statistics code.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}

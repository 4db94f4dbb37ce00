package com.meituan.android.common.performance.utils;

import android.util.Log;

/**
 * Logging of the performance SDK, off unless debug is enabled (PerformanceManager.enableDebug).
 */
public final class LogUtil {
    private static volatile boolean enabled;

    private LogUtil() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }
    }
}

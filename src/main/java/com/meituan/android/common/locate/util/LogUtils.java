package com.meituan.android.common.locate.util;

import android.util.Log;

/**
 * Debug log of the locate SDK; quiet unless the host turns it on.
 */
public class LogUtils {
    private static final String TAG = "Locate";
    private static volatile boolean logEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void d(String msg) {
        if (logEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(Throwable t) {
        if (logEnabled && t != null) {
            Log.w(TAG, t);
        }
    }

    public static void log(Class<?> source, Throwable t) {
        if (logEnabled && t != null) {
            Log.w(TAG, source == null ? "" : source.getSimpleName(), t);
        }
    }
}

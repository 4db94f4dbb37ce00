package com.meituan.mmp.lib.trace;

import android.util.Log;

/**
 * The mini-program container's trace log: lines by tag, errors apart.
 */
public final class TraceLogger {

    private TraceLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}

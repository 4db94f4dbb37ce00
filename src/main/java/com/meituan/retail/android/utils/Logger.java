package com.meituan.retail.android.utils;

import android.util.Log;

/**
 * The retail app's logcat logger: a tag, a message (formatted with its arguments when there are
 * any) and, for errors, the throwable.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}

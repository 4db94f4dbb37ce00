package com.meituan.retail.client.android.utils;

import android.util.Log;

/** The retail client's log lines, by tag. */
public class LogUtils2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** A log line; with args, msg is their format. */
    public static void log(String tag, String msg, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    // With the message's format arguments
    public static void info(String tag, String msg, Object... args) {
        i(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /** A debug line; with args, msg is their format. */
    public static void debug(String tag, String msg, Object... args) {
        log(tag, msg, args);
    }

    /** An error line under the tag, with what failed and the exception. */
    public static void logError(String tag, String what, Throwable t) {
        e(tag, what, t);
    }
}

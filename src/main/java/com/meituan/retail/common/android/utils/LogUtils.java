package com.meituan.retail.common.android.utils;

import android.util.Log;

/**
 * Tagged log lines: info and errors also go to the local log (Logan).
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        com.dianping.networklog.Logan.a(tag + " " + msg, 3);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugFormat(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
        com.dianping.networklog.Logan.a(tag + " " + msg + " " + t, 3);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        com.dianping.networklog.Logan.a(tag + " " + msg, 3);
    }
}

package com.meituan.retail.client.android.utils;

import android.util.Log;

/** Debug logging: a message, formatted with its arguments when there are any. */
public class LogUtils {

    public static void log(String tag, String msg, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** A debug message formatted with its arguments. */
    public static void debug(String tag, String msg, Object... args) {
        log(tag, msg, args);
    }
}

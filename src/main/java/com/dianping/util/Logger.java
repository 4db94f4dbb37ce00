package com.dianping.util;

import android.util.Log;

/**
 * Log lines under a tag.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}

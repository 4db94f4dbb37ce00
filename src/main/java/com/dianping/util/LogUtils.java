package com.dianping.util;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}

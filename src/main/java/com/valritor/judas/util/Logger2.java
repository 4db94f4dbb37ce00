package com.valritor.judas.util;

import android.util.Log;

/**
 * Log of the statistics views.
 */
public final class Logger2 {

    private static final String TAG = "judas";

    private Logger2() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

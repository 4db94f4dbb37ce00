package com.sankuai.ehcore.tools;

import android.util.Log;

/**
 * Plain debug log of the module.
 */
public final class Logger {

    private static final String TAG = "EHCore";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

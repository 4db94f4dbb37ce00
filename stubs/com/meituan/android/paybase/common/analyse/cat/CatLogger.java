// Stand-in for the pay SDK's monitoring logger (com.meituan.android.paybase.common.analyse.cat, a
// monitoring server client): entries are written to the Android log and sent nowhere.
package com.meituan.android.paybase.common.analyse.cat;

import android.util.Log;

public final class CatLogger {
    private static final String TAG = "CatLogger";

    private CatLogger() {
    }

    public static void log(String key, String message) {
        Log.i(TAG, key + ": " + message);
    }

    public static void logError(String key, String message) {
        Log.w(TAG, key + ": " + message);
    }

    /** A report under a numeric code. */
    public static void report(String key, int code) {
        report(key, String.valueOf(code));
    }

    public static void report(String key, String message) {
        log(key, message);
    }

    public static void logEvent(String key, String message) {
        log(key, message);
    }
}

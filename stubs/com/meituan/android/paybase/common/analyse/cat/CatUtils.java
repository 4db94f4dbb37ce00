// Stand-in for the pay SDK's monitoring reporter (com.meituan.android.paybase.common.analyse.cat, a
// monitoring server client): errors are written to the Android log and sent nowhere.
package com.meituan.android.paybase.common.analyse.cat;

public final class CatUtils {
    private CatUtils() {
    }

    public static void reportError(String key, String message) {
        CatLogger.logError(key, message);
    }

    public static void logError(String key, String message) {
        reportError(key, message);
    }

    /** Reports the result code of a pay step (200 for success). */
    public static void report(String key, int code) {
        CatUploader.upload(key, code);
    }

    public static void logCode(String key, int code) {
        report(key, code);
    }
}

// Stand-in for the pay SDK's monitoring reporter (com.meituan.android.paybase.common.analyse.cat, a
// monitoring server client): errors are written to the Android log and sent nowhere.
package com.meituan.android.paybase.common.analyse.cat;

public final class CatUtils {
    private CatUtils() {
    }

    public static void reportError(String key, String message) {
        CatLogger.logError(key, message);
    }
}

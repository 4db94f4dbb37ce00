package com.meituan.android.common.horn;

import android.util.Log;

/**
 * Horn's log: written only in debug mode.
 */
public final class HornLogger {

    private HornLogger() {
    }

    public static void debug(String tag, String message) {
        if (Horn.isDebug) {
            Log.d(tag, message);
        }
    }
}

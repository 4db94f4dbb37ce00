package com.dianping.base.push.pushservice;

import android.util.Log;

/**
 * The push service's log.
 */
public final class PushLog {

    private PushLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

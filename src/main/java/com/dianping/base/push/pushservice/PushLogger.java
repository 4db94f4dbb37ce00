package com.dianping.base.push.pushservice;

/**
 * The push service's log, by level.
 */
public final class PushLogger {

    private PushLogger() {
    }

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        PushLog.error(tag, msg);
    }
}

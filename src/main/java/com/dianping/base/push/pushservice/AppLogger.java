package com.dianping.base.push.pushservice;

/**
 * The push service's error log.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void error(String tag, String msg) {
        PushLog.error(tag, msg);
    }
}

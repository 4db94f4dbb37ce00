package com.dianping.networklog;

/**
 * Settings and entry points of the local log; write goes to {@link a}.
 */
public final class LogConfig {

    private LogConfig() {
    }

    public static void write(String msg, int type, String[] tags) {
        a.a(msg, type, tags);
    }
}

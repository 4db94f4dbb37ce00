package com.dianping.networklog;

import android.content.Context;

/**
 * Settings and entry points of the local log; write goes to {@link Logan}.
 */
public final class LogConfig {

    private LogConfig() {
    }

    public static void write(String msg, int type, String[] tags) {
        Logan.a(msg, type, tags);
    }

    /** Writes a line of the given type with no tags. */
    public static void log(String msg, int type) {
        write(msg, type, null);
    }

    /**
     * Told how sending the log of a day went (a's SEND_ codes: sent, no log of the day, refused by
     * the log server, server not reached).
     */
    public interface SendCallback {
        void onSendStatus(String date, int status);
    }

    private static volatile boolean debug;
    private static volatile SendCallback sendCallback;

    /** Sets the local log up in the app's files folder. */
    public static void init(Context context) {
        Logan.a(context, 0);
    }

    /** Writes what waits to the file of the day (named by the day's start in millis). */
    public static void flush() {
        Logan.b();
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static String getLogDir() {
        return Logan.getLogDir();
    }

    public static void setSendCallback(SendCallback callback) {
        sendCallback = callback;
    }

    /** Asks for the logs of the given days to be sent for this device. */
    public static void send(String[] days, String unionId) {
        Logan.a(days, unionId);
    }

    /** Tells the send callback, if one is set, how sending the day's log went. */
    static void onSendStatus(String date, int status) {
        SendCallback callback = sendCallback;
        if (callback != null) {
            callback.onSendStatus(date, status);
        }
    }
}

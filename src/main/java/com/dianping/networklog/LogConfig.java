package com.dianping.networklog;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

/**
 * Settings and entry points of the local log; write goes to {@link a}.
 */
public final class LogConfig {

    private LogConfig() {
    }

    public static void write(String msg, int type, String[] tags) {
        a.a(msg, type, tags);
    }

    /** Writes a line of the given type with no tags. */
    public static void log(String msg, int type) {
        write(msg, type, null);
    }

    /**
     * Told how sending the log of a day went (the log server's status code).
     */
    public interface SendCallback {
        void onSendStatus(String date, int status);
    }

    private static volatile File logDir;
    private static volatile boolean debug;
    private static volatile SendCallback sendCallback;

    /** Sets the local log up in the app's files folder. */
    public static void init(Context context) {
        logDir = new File(context.getFilesDir(), "logan");
        logDir.mkdirs();
        a.a(context, 0);
    }

    /** Appends what was written to the file of the day (named by the day's start in millis). */
    public static synchronized void flush() {
        if (logDir == null) {
            return;
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        try (FileWriter out = new FileWriter(new File(logDir, String.valueOf(day.getTimeInMillis())), true)) {
            for (String line : a.getLines()) {
                out.write(line);
                out.write('\n');
            }
            a.b();
        } catch (IOException ignored) {
        }
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static String getLogDir() {
        return logDir == null ? null : logDir.getAbsolutePath();
    }

    public static void setSendCallback(SendCallback callback) {
        sendCallback = callback;
    }

    /** Asks for the logs of the given days to be sent for this device. */
    public static void send(String[] days, String unionId) {
        a.a(days, unionId);
    }
}

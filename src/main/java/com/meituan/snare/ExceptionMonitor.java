package com.meituan.snare;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state the crash catchers share (start time, date format, debug switch) and hands each
 * saved crash to the registered callbacks.
 */
public class ExceptionMonitor {
    public static final String TAG = "snare";
    public static boolean DEBUG = false;

    private static final ExceptionMonitor INSTANCE = new ExceptionMonitor();

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public String startTime = dateFormat.format(new Date());
    private final List<ExceptionCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ExceptionMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EnvironmentInfo.getInstance().init(context);
    }

    public void registerCallback(ExceptionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(ExceptionCallback callback) {
        callbacks.remove(callback);
    }

    /** Trims each line of a stack trace; with indent the frames start with a tab. */
    public String formatStack(String stack, boolean indent) {
        if (stack == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String line : stack.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (indent && trimmed.startsWith("at ")) {
                builder.append('\t');
            }
            builder.append(trimmed).append('\n');
        }
        return builder.toString();
    }

    /** Hands a crash to the callbacks; a crash that is not a Java one came from native code. */
    public void saveCrash(String stack, boolean tombstoneWritten, boolean javaCrash) {
        SnareLog.info(TAG, "saveCrash " + EnvironmentInfo.getInstance().getCrashGuid() + " tombstone " + tombstoneWritten);
        for (ExceptionCallback callback : callbacks) {
            callback.onException(stack, !javaCrash, false);
        }
    }
}

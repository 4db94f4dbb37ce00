package com.meituan.android.mrn.monitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Error log of the MRN container. Reports go to the monitoring server in the product; here they
 * are logged and kept in memory (the last 100).
 */
public final class MrnMonitor {

    private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<String>());

    private MrnMonitor() {
    }

    public static void logError(String tag, String message) {
        Log.e("MrnMonitor", tag + ": " + message);
        add(tag + ": " + message);
    }

    public static void log(String tag, String message) {
        Log.i("MrnMonitor", tag + ": " + message);
    }

    public static void log(String tag, Object[] messages) {
        Log.i("MrnMonitor", tag + ": " + java.util.Arrays.toString(messages));
    }

    /** The product also writes these lines to its log uploader; here they go to the log. */
    public static void logan(String tag, Object[] messages) {
        log(tag, messages);
    }

    public static void logError(String tag, Throwable error, Object[] messages) {
        reportException(tag, error, messages);
    }

    public static void reportException(String biz, Throwable error, Object[] extras) {
        StringBuilder sb = new StringBuilder(biz).append(": ").append(error);
        if (extras != null) {
            for (Object o : extras) {
                sb.append(' ').append(o);
            }
        }
        Log.e("MrnMonitor", sb.toString());
        add(sb.toString());
    }

    public static void reportError(String biz, Throwable error) {
        reportException(biz, error, null);
    }

    private static void add(String line) {
        synchronized (ERRORS) {
            if (ERRORS.size() >= 100) {
                ERRORS.remove(0);
            }
            ERRORS.add(line);
        }
    }

    public static List<String> getErrors() {
        synchronized (ERRORS) {
            return new ArrayList<>(ERRORS);
        }
    }
}

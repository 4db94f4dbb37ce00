// Stands in for the verification SDK's error report to its analytics server (com.meituan.android.yoda.model.report.ErrorReporter).
// The server can't be had: reports go to the log and the last ones are kept in memory.
package com.meituan.android.yoda.model.report;

import android.util.Log;

import com.meituan.android.yoda.retrofit.Error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private static final int KEEP = 50;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String message, Object source, Object extra) {
        add(message + " @" + name(source) + (extra == null ? "" : " " + extra));
    }

    public void reportMessage(String message, Object source, Object extra) {
        report(message, source, extra);
    }

    public void reportError(Error error, Object source, int kind, String extra) {
        add("error " + kind + " " + error + " @" + name(source) + (extra == null ? "" : " " + extra));
    }

    /** The reports made so far, oldest first (at most the last 50). */
    public List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private static String name(Object source) {
        return source == null ? "-" : source.getClass().getSimpleName();
    }

    private void add(String line) {
        Log.w("yoda-report", line);
        synchronized (reports) {
            reports.add(line);
            if (reports.size() > KEEP) {
                reports.remove(0);
            }
        }
    }
}

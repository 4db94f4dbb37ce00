package com.meituan.passport.exception.monitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the errors of passport calls that the SDK reports (the latest ones) and logs them.
 */
public final class ExceptionMonitor {

    private static final int KEPT = 20;
    private static final ExceptionMonitor INSTANCE = new ExceptionMonitor();
    private final List<Throwable> reports = new ArrayList<>();

    public static ExceptionMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w("passport", "call failed", throwable);
        reports.add(throwable);
        if (reports.size() > KEPT) {
            reports.remove(0);
        }
    }

    public synchronized List<Throwable> getReports() {
        return new ArrayList<>(reports);
    }
}

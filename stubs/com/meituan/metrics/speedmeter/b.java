// Stands in for the maker's metrics SDK speed meter (metrics server client).
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Speed of one task (a page opening, an init): made with a name, it marks steps with the time
 * since it started and is reported when done. Reporting to the metrics server is a stand-in that
 * keeps the steps.
 */
public final class b {

    private static final Map<String, b> TASKS = new HashMap<>();
    private final String name;
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, Long> steps = new LinkedHashMap<>();
    private boolean reported;

    private b(String name) {
        this.name = name;
    }

    /** Starts a task of that name. */
    public static synchronized b a(String name) {
        b task = new b(name);
        TASKS.put(name, task);
        return task;
    }

    /** Starts a task of that name; when reuse is set an unfinished one is kept. */
    public static synchronized b a(String name, boolean reuse) {
        b task = TASKS.get(name);
        return reuse && task != null ? task : a(name);
    }

    /** Starts a page's task of that name, keeping an unfinished one of the page. */
    public static synchronized b b(String name) {
        return a(name, true);
    }

    /** The running task of that name, or null. */
    public static synchronized b c(String name) {
        return TASKS.get(name);
    }

    /** Drops the task of that name. */
    public static synchronized void d(String name) {
        TASKS.remove(name);
    }

    /** Marks a step. */
    public synchronized b e(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - start);
        return this;
    }

    /** Reports the task. */
    public synchronized void c() {
        reported = true;
    }

    public synchronized Map<String, Long> getSteps() {
        return new LinkedHashMap<>(steps);
    }

    public synchronized boolean isReported() {
        return reported;
    }

    public String getName() {
        return name;
    }
}

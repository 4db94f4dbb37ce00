// Stands in for the maker's retail base library (monitoring server client).
package com.meituan.retail.c.android.base.monitor;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Page speed: a page (or task) is started, marks its steps with the time since the start, and
 * ends. The timings are kept per name until the next start; reporting them to the speed server is
 * a stand-in.
 */
public final class PerfMonitor {

    private static final Map<String, Long> STARTS = new HashMap<>();
    private static final Map<String, Map<String, Long>> MARKS = new HashMap<>();

    private PerfMonitor() {
    }

    public static synchronized void register(String name, int type) {
        start(name, type);
    }

    public static synchronized void begin(String name, int type) {
        start(name, type);
    }

    public static synchronized void start(String name, int type) {
        STARTS.put(name, SystemClock.elapsedRealtime());
        MARKS.put(name, new LinkedHashMap<String, Long>());
    }

    public static synchronized void mark(String name, String step) {
        Long start = STARTS.get(name);
        Map<String, Long> marks = MARKS.get(name);
        if (start != null && marks != null) {
            marks.put(step, SystemClock.elapsedRealtime() - start);
        }
    }

    public static synchronized void end(String name) {
        mark(name, "end");
        STARTS.remove(name);
    }

    public static synchronized void unregister(String name) {
        STARTS.remove(name);
    }

    public static synchronized Map<String, Long> getMarks(String name) {
        Map<String, Long> marks = MARKS.get(name);
        return marks == null ? new LinkedHashMap<String, Long>() : new LinkedHashMap<>(marks);
    }
}

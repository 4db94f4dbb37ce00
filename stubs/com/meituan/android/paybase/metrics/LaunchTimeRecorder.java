// Stand-in for the pay SDK's launch-time metrics (reported to an analytics server the app can't
// reach here): keeps the marks of each running launch in memory until it is cleared.
package com.meituan.android.paybase.metrics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LaunchTimeRecorder {
    private static final Map<String, List<String>> MARKS = new HashMap<>();

    private LaunchTimeRecorder() {
    }

    public static synchronized void mark(String key, String step) {
        List<String> marks = MARKS.get(key);
        if (marks == null) {
            marks = new ArrayList<>();
            MARKS.put(key, marks);
        }
        marks.add(SystemClock.elapsedRealtime() + " " + step);
    }

    public static synchronized void clear(String key) {
        MARKS.remove(key);
    }
}

package com.meituan.android.common.locate.babel;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named time monitors: each keeps the values recorded under its keys until printed.
 */
public class TimeMonitorContainer {
    private static final TimeMonitorContainer INSTANCE = new TimeMonitorContainer();
    private final Map<String, TimeMonitor> monitors = new LinkedHashMap<>();

    public static TimeMonitorContainer getInstance() {
        return INSTANCE;
    }

    public synchronized TimeMonitor getTimeMonitor(String name) {
        TimeMonitor monitor = monitors.get(name);
        if (monitor == null) {
            monitor = new TimeMonitor(name);
            monitors.put(name, monitor);
        }
        return monitor;
    }

    /** Logs the monitor's values and starts it afresh. */
    public synchronized void print(String name) {
        TimeMonitor monitor = monitors.remove(name);
        if (monitor != null) {
            LogUtils.d("TimeMonitor " + name + " " + monitor.values());
        }
    }

    public static class TimeMonitor {
        private final String name;
        private final Map<String, String> values = new LinkedHashMap<>();

        TimeMonitor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public synchronized void record(String key, String value) {
            values.put(key, value);
        }

        /** Records the step's end time and whether it succeeded. */
        public synchronized void end(CategoryConstant.Category category, boolean success) {
            values.put(category.endTag(), String.valueOf(System.currentTimeMillis()));
            values.put(category.getName() + "_result", success ? "ok" : "fail");
        }

        public synchronized String get(String key) {
            return values.get(key);
        }

        public synchronized Map<String, String> values() {
            return new LinkedHashMap<>(values);
        }
    }
}

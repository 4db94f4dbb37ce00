// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.monitor;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the last value of every key and passes each to the callback, if one is set. */
public class DefaultMonitor implements Monitor {
    private final Map<String, Long> values = new LinkedHashMap<>();
    private MonitorCallback callback;

    @Override
    public synchronized void addValue(String key, long value) {
        values.put(key, value);
        if (callback != null) {
            callback.onMonitor(key, value);
        }
    }

    @Override
    public synchronized void setCallback(MonitorCallback callback) {
        this.callback = callback;
    }

    public synchronized Long getValue(String key) {
        return values.get(key);
    }
}

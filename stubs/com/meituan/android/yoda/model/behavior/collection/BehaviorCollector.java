// Stands in for the verification SDK's behaviour collector (com.meituan.android.yoda.model.behavior.collection.BehaviorCollector),
// whose data went to the risk server; that server can't be had, so records stay in memory until flushed to the log.
package com.meituan.android.yoda.model.behavior.collection;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BehaviorCollector {
    private static final BehaviorCollector INSTANCE = new BehaviorCollector();
    private final List<Map<String, String>> pending = new ArrayList<>();

    public static BehaviorCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void collect(Map<String, String> record) {
        if (record != null) {
            pending.add(new HashMap<>(record));
        }
    }

    public synchronized List<Map<String, String>> pending() {
        return new ArrayList<>(pending);
    }

    /** Sends what was collected (to the log) and starts over. */
    public synchronized void flush() {
        if (!pending.isEmpty()) {
            Log.d("yoda-behavior", pending.size() + " records");
            pending.clear();
        }
    }
}

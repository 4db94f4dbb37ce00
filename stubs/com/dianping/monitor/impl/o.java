// Stands in for the maker's performance-monitor custom report (CAT): values and tags are built up
// and kept in memory when sent instead of going to the monitoring server.
package com.dianping.monitor.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o {
    private static final List<Map<String, Object>> SENT = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final int appId;
    private final Map<String, List<Float>> values = new HashMap<>();
    private final Map<String, String> tags = new HashMap<>();

    public o(int appId, Context context) {
        this.appId = appId;
    }

    public o a(String key, List<Float> value) {
        values.put(key, value);
        return this;
    }

    public o a(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public void a() {
        Map<String, Object> report = new HashMap<>();
        report.put("app", appId);
        report.put("values", new HashMap<>(values));
        report.put("tags", new HashMap<>(tags));
        SENT.add(report);
    }

    public static List<Map<String, Object>> getSent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}

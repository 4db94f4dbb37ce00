package com.meituan.metrics.cache;

import com.meituan.metrics.model.MetricsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The events waiting for the metrics service's upload; the upload (a service of its own) is not
 * made here, so the last 200 stay for the app to read.
 */
public final class MetricsCache {

    private static final MetricsCache INSTANCE = new MetricsCache();
    private final List<MetricsEvent> events = new ArrayList<>();

    public static MetricsCache getInstance() {
        return INSTANCE;
    }

    public synchronized void add(MetricsEvent event) {
        if (event == null) {
            return;
        }
        if (events.size() >= 200) {
            events.remove(0);
        }
        events.add(event);
    }

    public synchronized List<MetricsEvent> getEvents() {
        return new ArrayList<>(events);
    }
}

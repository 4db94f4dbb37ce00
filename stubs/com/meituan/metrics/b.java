// Stands in for the maker's metrics SDK (metrics server client).
package com.meituan.metrics;

import android.app.Application;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The metrics client: launch events with their time since the client started; reporting them to
 * the metrics server is a stand-in that keeps the last finished launch.
 */
public final class b {

    private static final b INSTANCE = new b();
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, Long> events = new LinkedHashMap<>();
    private final List<Map<String, Long>> reported = new ArrayList<>();
    private Application application;
    private com.meituan.metrics.config.a config;
    private boolean debug;

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    /** Sets the client up for the app with the app's answers (uuid, channel, token, city, user). */
    public synchronized b a(Application application, com.meituan.metrics.config.a config) {
        this.application = application;
        this.config = config;
        return this;
    }

    /** Debug mode: the client logs what it would report. */
    public synchronized b a(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Records a launch event. */
    public synchronized void a(String event) {
        events.put(event, SystemClock.elapsedRealtime() - start);
    }

    /** The launch is over: its events are reported. */
    public synchronized void g() {
        reported.add(new LinkedHashMap<>(events));
    }

    public synchronized Map<String, Long> getEvents() {
        return new LinkedHashMap<>(events);
    }

    public synchronized List<Map<String, Long>> getReported() {
        return new ArrayList<>(reported);
    }
}

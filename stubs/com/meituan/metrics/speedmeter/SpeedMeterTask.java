// Stands in for the maker's metrics SDK page speed task: records named steps with their time since
// the page was created; reporting them to the metrics server is not done here.
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SpeedMeterTask {

    private final String name;
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, Long> steps = new LinkedHashMap<>();
    private boolean reported;

    private SpeedMeterTask(String name) {
        this.name = name;
    }

    public static SpeedMeterTask create(Object page) {
        return new SpeedMeterTask(page == null ? "" : page.getClass().getName());
    }

    public synchronized SpeedMeterTask recordStep(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - start);
        return this;
    }

    public synchronized void report() {
        reported = true;
    }

    public synchronized Map<String, Long> getSteps() {
        return new LinkedHashMap<>(steps);
    }

    public String getName() {
        return name;
    }
}

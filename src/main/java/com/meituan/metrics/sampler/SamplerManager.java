package com.meituan.metrics.sampler;

import java.util.HashMap;
import java.util.Map;

/**
 * Samples the app's performance (frames, memory, CPU) while a key is started; here it keeps when
 * each key started and how long it ran.
 */
public final class SamplerManager {

    private static final SamplerManager INSTANCE = new SamplerManager();
    private final Map<String, Long> started = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();

    public static SamplerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String key) {
        started.put(key, System.currentTimeMillis());
    }

    public synchronized void stop(String key) {
        Long start = started.remove(key);
        if (start != null) {
            durations.put(key, System.currentTimeMillis() - start);
        }
    }

    /** How long the key was sampled, in ms, or -1. */
    public synchronized long getDuration(String key) {
        Long duration = durations.get(key);
        return duration == null ? -1 : duration;
    }
}

package com.dianping.titans.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The service worker layer's switches and workers: logging of cache checks when enabled, and one
 * worker for the pages of each origin (the page's worker key).
 */
public final class DebugFlags {

    public static boolean enabled;

    private static final Map<String, ServiceWorkerHandle> WORKERS = new HashMap<>();

    private DebugFlags() {
    }

    /** The worker of the pages with this key, made when first asked; null for a page with none. */
    public static synchronized ServiceWorkerHandle getWorker(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        ServiceWorkerHandle worker = WORKERS.get(key);
        if (worker == null) {
            worker = new ServiceWorkerHandle(key);
            WORKERS.put(key, worker);
        }
        return worker;
    }
}

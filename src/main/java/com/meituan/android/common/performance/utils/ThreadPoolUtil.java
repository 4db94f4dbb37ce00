package com.meituan.android.common.performance.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The one scheduler the collectors sample on; release stops it.
 */
public final class ThreadPoolUtil {
    private static ScheduledExecutorService scheduler;

    private ThreadPoolUtil() {
    }

    public static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }

    public static synchronized void release() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}

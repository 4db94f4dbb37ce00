// Stands in for the maker's Jarvis thread-pool library: daemon worker threads from the JDK.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Jarvis {
    private static volatile ExecutorService defaultExecutor;

    public static ExecutorService defaultExecutor() {
        if (defaultExecutor == null) {
            synchronized (Jarvis.class) {
                if (defaultExecutor == null) {
                    defaultExecutor = Executors.newCachedThreadPool(r -> {
                        Thread thread = new Thread(r, "jarvis-default");
                        thread.setDaemon(true);
                        return thread;
                    });
                }
            }
        }
        return defaultExecutor;
    }

    /** A single-thread executor whose daemon thread carries the name. */
    public static ExecutorService a(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }
}

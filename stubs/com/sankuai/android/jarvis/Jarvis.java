// Stands in for the maker's thread-pool library (com.sankuai.android.jarvis.Jarvis): named executors from the JDK.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Jarvis {
    private Jarvis() {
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

// Stands in for the maker's Jarvis thread-pool registry (named, shared executors): plain JDK pools.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Jarvis {

    private Jarvis() {
    }

    private static ThreadFactory named(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.getAndIncrement());
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** A scheduled pool of the given size. */
    public static ScheduledExecutorService a(String name, int size, ThreadFactory factory) {
        return Executors.newScheduledThreadPool(size, factory == null ? named(name) : factory);
    }

    /** A cached pool that grows as needed. */
    public static ExecutorService b(String name) {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), named(name));
    }

    public static ScheduledExecutorService newScheduledThreadPool(String name, int size) {
        return Executors.newScheduledThreadPool(size, named(name));
    }

    public static ExecutorService createThreadPool(String name) {
        return Executors.newCachedThreadPool(named(name));
    }

    public static ExecutorService createExecutor(String name) {
        return Executors.newSingleThreadExecutor(named(name));
    }
}

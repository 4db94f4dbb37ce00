// Stands in for the maker's Jarvis thread-pool registry (named, shared executors): plain JDK pools.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class Jarvis {

    private static volatile ExecutorService defaultExecutor;

    private Jarvis() {
    }

    /** The shared pool for work that names no pool of its own. */
    public static ExecutorService defaultExecutor() {
        if (defaultExecutor == null) {
            synchronized (Jarvis.class) {
                if (defaultExecutor == null) {
                    defaultExecutor = Executors.newCachedThreadPool(named("jarvis-default"));
                }
            }
        }
        return defaultExecutor;
    }

    /** The shared pool, as {@link #defaultExecutor()}. */
    public static ExecutorService a() {
        return defaultExecutor();
    }

    /** A single-thread executor whose daemon thread carries the name. */
    public static ExecutorService a(String name) {
        return Executors.newSingleThreadExecutor(named(name));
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
        return Executors.newCachedThreadPool(named(name));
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

    /** A new daemon thread of that name for the task; the caller starts it. */
    public static Thread a(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }
}

package com.meituan.android.common.locate.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Shared background pool of the locate SDK.
 */
public class LocateThreadPool {
    private static volatile LocateThreadPool sInstance;
    private final ExecutorService executor;

    private LocateThreadPool() {
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "locate-pool");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static LocateThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (LocateThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new LocateThreadPool();
                }
            }
        }
        return sInstance;
    }

    public Future<?> submit(Runnable r) {
        return executor.submit(r);
    }
}

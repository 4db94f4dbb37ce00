package com.meituan.android.common.locate.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * One background thread for work of the locate SDK that must run in order.
 */
public class LocateSingleThreadPool {
    private static volatile LocateSingleThreadPool sInstance;
    private final ExecutorService executor;

    private LocateSingleThreadPool() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "locate-single");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static LocateSingleThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (LocateSingleThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new LocateSingleThreadPool();
                }
            }
        }
        return sInstance;
    }

    public Future<?> submit(Runnable r) {
        return executor.submit(r);
    }
}

// Stands in for the maker's Jarvis thread-pool library: one shared pool of daemon worker threads.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
}

package com.meituan.android.common.sniffer.handler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs sniffer work (building and sending reports) on one background thread.
 */
public final class WorkHandler {
    private static volatile WorkHandler instance;
    private final Handler handler;

    private WorkHandler() {
        HandlerThread thread = new HandlerThread("sniffer-work");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static WorkHandler instance() {
        if (instance == null) {
            synchronized (WorkHandler.class) {
                if (instance == null) {
                    instance = new WorkHandler();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}

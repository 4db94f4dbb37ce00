package com.meituan.android.common.sniffer.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers behaviour callbacks (foreground changes, page returns) on the main thread, after the
 * lifecycle call that caused them.
 */
public final class TaskHandler {
    private static final TaskHandler INSTANCE = new TaskHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskHandler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}

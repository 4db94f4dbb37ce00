package com.meituan.android.common.sniffer.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs sniffer work on the main thread.
 */
public final class MainHandler {
    private static final MainHandler INSTANCE = new MainHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainHandler instance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}

package com.meituan.retail.common.android.network.networks;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared handler on the main looper, for network callbacks that must reach the UI thread.
 */
public final class MainThreadHandler {

    private static volatile Handler mainHandler;

    private MainThreadHandler() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (MainThreadHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}

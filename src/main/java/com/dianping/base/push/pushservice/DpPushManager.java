package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * This device's push token, and the monitor the push service reports its events to.
 */
public final class DpPushManager {

    /**
     * Hears the push service's events (a command, its code and timings).
     */
    public interface Listener {
        void report(long time, String command, int network, int tunnel, int code, int requestBytes,
                    int responseBytes, int elapsed, String ip, String extra);
    }

    public static volatile Listener listener;

    private DpPushManager() {
    }

    public static String getToken(Context context) {
        return PushServiceController.getPushToken(context);
    }
}

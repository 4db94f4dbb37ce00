package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * This device's push token, and the monitor the push service reports its events to.
 */
public final class PushStatistics {

    /**
     * Hears the push service's events (a command, its code and timings).
     */
    public interface Monitor {
        void pv4(long time, String command, int network, int tunnel, int code, int requestBytes,
                 int responseBytes, int elapsed, String ip, String extra);
    }

    public static volatile Monitor monitor;

    private PushStatistics() {
    }

    public static String getDpPushToken(Context context) {
        return PushServiceController.getPushToken(context);
    }
}

package com.meituan.retail.common.android.utils;

import android.os.SystemClock;

/**
 * Times a stretch of start-up work on the main thread: start() marks its beginning, stop() adds
 * the time since then to the total, and markStep() logs the total so far as one step.
 */
public final class SpeedMeter {
    private static long startedAt = -1;
    private static long total;
    private static int steps;

    private SpeedMeter() {
    }

    public static synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public static synchronized void stop() {
        if (startedAt >= 0) {
            total += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public static synchronized void markStep() {
        steps++;
        Logger2.info("SpeedMeter", "step " + steps + ": " + total + " ms");
    }

    public static synchronized long getTotal() {
        return total;
    }
}

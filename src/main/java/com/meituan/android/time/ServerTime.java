package com.meituan.android.time;

/**
 * The server's clock as seen from the device: the device clock corrected by the offset last
 * learned from a server response (none: the device clock).
 */
public final class ServerTime {

    private static volatile long offset;

    private ServerTime() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * The server's time at this moment, as a response reported it.
     */
    public static void setServerTime(long serverMillis) {
        offset = serverMillis - System.currentTimeMillis();
    }
}

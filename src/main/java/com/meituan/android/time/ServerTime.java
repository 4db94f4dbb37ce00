package com.meituan.android.time;

/**
 * The server's clock as seen from the device: the device clock corrected by the offset last
 * learned from a server response (none: the device clock).
 */
public final class ServerTime {

    private static volatile long offset;

    private ServerTime() {
    }

    /**
     * Starts keeping the server's time. The time server (SNTP) is a stand-in here: until a
     * response gives the server's time, the device clock is used.
     */
    public static void init(android.content.Context context) {
        offset = 0L;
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

    /** The server's time at this moment, as a date. */
    public static java.util.Date currentDate() {
        return new java.util.Date(currentTimeMillis());
    }
}

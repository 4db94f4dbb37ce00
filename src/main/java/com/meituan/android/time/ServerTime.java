package com.meituan.android.time;

/**
 * The server's clock as seen from the device: the device clock corrected by the offset last
 * learned from a server response (none: the device clock).
 */
public final class ServerTime {

    private static volatile long offset;
    private static volatile android.content.SharedPreferences prefs;

    private ServerTime() {
    }

    /**
     * Starts keeping the server's time. The time server (SNTP) is a stand-in here: until a
     * response gives the server's time, the offset stored in the "status" preferences is used
     * (none: the device clock).
     */
    public static void init(android.content.Context context) {
        prefs = context == null ? null : context.getSharedPreferences("status", android.content.Context.MODE_PRIVATE);
        offset = prefs == null ? 0L : prefs.getLong("time_offset", 0L);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * The server's time at this moment, as a response reported it.
     */
    public static void setServerTime(long serverMillis) {
        offset = serverMillis - System.currentTimeMillis();
        if (prefs != null) {
            com.meituan.android.time.utils.TimeUtils.commit(prefs.edit().putLong("time_offset", offset));
        }
    }

    /** The server's time at this moment, as a date. */
    public static java.util.Date currentDate() {
        return new java.util.Date(currentTimeMillis());
    }
}

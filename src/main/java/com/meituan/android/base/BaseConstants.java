package com.meituan.android.base;

/**
 * Frequently use constants
 * <p/>
 * ATTENTION:
 * Add field into this class carefully and do make sure it's a widely used field
 */
public class BaseConstants {
    /**
     * These are shared mutable statics; other code is expected to assign them at startup.
     */
    public static String uuid = "";
    public static String cityId = "0";
    public static String poiId = "0";
    public static String deviceId;
    public static String channel = "";            // 渠道号
    public static String token = "";

    /**
     * Stays 0 until assigned, so dpToPx returns 0 before then.
     */
    public static float density; // screen density
    public static boolean debuggable = true; // DEBUG OR NOT

    public static int dpToPx(int dp) {
        // Truncates toward zero, for example 3 dp at density 1.5 gives 4 px.
        return (int) (dp * density);
    }

    public static String imei = "000000000000000";
    public static String sourceId = "";
    public static long startTime = -1;
    public static String buildGroup = "group";

    private static String cpuArch = "arm";
}

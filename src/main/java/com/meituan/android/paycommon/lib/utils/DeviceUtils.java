package com.meituan.android.paycommon.lib.utils;

import android.os.Build;

/** Facts about the device that change how pay pages show things. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether the device is made by OPPO (its brand or maker says so). */
    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}

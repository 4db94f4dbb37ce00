package com.meituan.android.common.dfingerprint.collection.utils;

import android.os.Build;

/**
 * Build facts of the device in one line.
 */
public class DeviceUtils {
    /** "release|sdk|incremental|display". */
    public static String getBuildInfo() {
        return Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "|" + Build.VERSION.INCREMENTAL + "|" + Build.DISPLAY;
    }
}

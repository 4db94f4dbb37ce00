/*
 * Gates debug logging through one static switch, off by default, so d writes to Logcat only after
 * setLogEnable(true).
 */
package com.meituan.android.common.locate.megrez.library;

import android.util.Log;

public class MegrezLogUtils {
    private static final String TAG = "MegrezLogUtils ";
    private static boolean isLogEnable = false;

    public MegrezLogUtils() {
    }

    public static void setLogEnable(boolean isEnable) {
        isLogEnable = isEnable;
    }

    public static void d(String msg) {
        if (isLogEnable) {
            Log.d(TAG, msg);
        }
    }
}

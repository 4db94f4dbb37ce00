// Stands in for the Huawei push agent's log (a vendor push service): Logcat.
package com.huawei.android.pushagent.utils.common;

import android.util.Log;

public final class PushLog {

    private PushLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}

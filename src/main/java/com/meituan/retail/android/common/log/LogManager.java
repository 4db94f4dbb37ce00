package com.meituan.retail.android.common.log;

import android.util.Log;

/** The app's log. Lines go straight to logcat here, so flushing only marks the report in it. */
public class LogManager {
    public static void flush() {
        Log.i("LogManager", "log flushed");
    }
}

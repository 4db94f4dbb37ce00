// Stands in for the retail router's log (package not in the tree).
package com.meituan.retail.android.router.log;

import android.util.Log;

/** The router's log lines. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(Throwable e) {
        Log.w("router", e);
    }

    public static void debug(String msg) {
        Log.d("router", msg);
    }
}

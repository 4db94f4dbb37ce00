package com.meituan.retail.android.router;

import android.util.Log;

/** Helpers of the router. */
public class RouterUtils {

    /** The router's log, under the tag "router". */
    public static class Logger {
        public static void log(String msg) {
            Log.d("router", msg);
        }
    }
}

// Stands in for the mini-program host's trace log: lines go to logcat.
package com.meituan.mmp.lib.trace;

import android.util.Log;

public final class a {

    private a() {
    }

    public static void a(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}

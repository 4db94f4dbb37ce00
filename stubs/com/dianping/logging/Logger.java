// Stand-in for the maker's logging client (com.dianping.logging): writes to the Android log.
package com.dianping.logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(Class<?> source, String message) {
        Log.i(source == null ? "Logger" : source.getSimpleName(), String.valueOf(message));
    }
}

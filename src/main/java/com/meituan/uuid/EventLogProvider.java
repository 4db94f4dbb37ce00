package com.meituan.uuid;

import android.util.Log;

/**
 * Where the UUID SDK reports what went wrong: the log.
 */
public class EventLogProvider {

    public void throwableReport(Throwable throwable) {
        Log.w("uuid", throwable);
    }
}

package com.meituan.android.mrn.monitor;

import android.util.Log;

/**
 * Reports bundle downloads (address, HTTP code, attempts) to the monitoring server in the
 * product; here they go to the log.
 */
public final class DownloadMonitor {

    private static final DownloadMonitor INSTANCE = new DownloadMonitor();

    public static DownloadMonitor getInstance() {
        return INSTANCE;
    }

    public void report(String bundleName, String url, int code, int attempt, int source) {
        Log.i("DownloadMonitor", bundleName + " " + url + " " + code + " attempt=" + attempt + " source=" + source);
    }
}

// Stand-in for the maker's crash-report SDK (a crash analytics service): a reported SDK crash is written to the log, not sent.
package com.meituan.android.common.tcreporter;

import android.util.Log;

public final class RCReporter {
    public static final String TAG = "RCReporter";

    private RCReporter() {
    }

    public static void sdkReport(Throwable throwable, CrashInfo info) {
        Log.w(TAG, (info != null ? info.appId + "/" + info.sdkVersion : "") + ": " + throwable, throwable);
    }
}

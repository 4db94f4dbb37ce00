package com.meituan.android.common.holmes;

import android.util.Log;

import com.meituan.android.common.holmes.util.Util;

/**
 * Sends Holmes results and failures to the upload server. The upload server is an analytics
 * service that is not available here: reports go to the log under the tag "Holmes".
 */
public final class Reporter {
    public static final String TAG = "Holmes";

    private Reporter() {
    }

    public static void reportText(String code, String text) {
        Log.i(TAG, code + ":" + text);
    }

    public static void report(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, Util.getError(throwable));
        }
    }
}

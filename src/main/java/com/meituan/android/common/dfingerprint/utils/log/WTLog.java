package com.meituan.android.common.dfingerprint.utils.log;

import android.util.Log;

/**
 * Debug log of the fingerprint SDK.
 */
public class WTLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

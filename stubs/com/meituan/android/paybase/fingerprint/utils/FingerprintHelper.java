// Stand-in for the pay SDK's fingerprint sensor helper (the device's fingerprint hardware): the
// sensor's state as paybase.fingerprint.util.FingerprintSupport numbers it (0 no sensor, 1 nothing
// enrolled, 2 a fingerprint enrolled).
package com.meituan.android.paybase.fingerprint.utils;

import android.content.Context;

public final class FingerprintHelper {
    private FingerprintHelper() {
    }

    public static int getFingerprintStatus(Context context) {
        return com.meituan.android.paybase.fingerprint.util.FingerprintSupport.getSupportType(context);
    }
}

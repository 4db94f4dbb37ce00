// Stand-in for the pay SDK's fingerprint sensor helper (the device's fingerprint hardware): this
// device has no fingerprint enrolled, status 0.
package com.meituan.android.paybase.fingerprint.utils;

import android.content.Context;

public final class FingerprintHelper {
    private FingerprintHelper() {
    }

    public static int getFingerprintStatus(Context context) {
        return 0;
    }
}

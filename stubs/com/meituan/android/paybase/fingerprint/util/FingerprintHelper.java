// Stand-in for the pay SDK's fingerprint state helper (com.meituan.android.paybase.fingerprint.util):
// the device's sensor state, as FingerprintSupport numbers it.
package com.meituan.android.paybase.fingerprint.util;

import android.content.Context;

public final class FingerprintHelper {
    private FingerprintHelper() {
    }

    public static int getState(Context context) {
        return FingerprintSupport.getSupportType(context);
    }
}

// Stand-in for the pay SDK's fingerprint support level (com.meituan.android.paybase.fingerprint.util):
// 0 no sensor, 1 a sensor with no fingerprint enrolled, 2 a fingerprint enrolled, read from the device.
package com.meituan.android.paybase.fingerprint.util;

import android.content.Context;

public final class FingerprintSupport {
    public static final int NONE = 0;
    public static final int NOT_ENROLLED = 1;
    public static final int ENROLLED = 2;

    private FingerprintSupport() {
    }

    public static int getSupportType(Context context) {
        if (!FingerprintUtils.isHardwareDetected()) {
            return NONE;
        }
        return FingerprintUtils.hasEnrolledFingerprints() ? ENROLLED : NOT_ENROLLED;
    }
}

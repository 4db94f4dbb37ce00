// Stand-in for the pay SDK's fingerprint sensor checks (com.meituan.android.paybase.fingerprint.util):
// asks the device's own fingerprint service (Android's FingerprintManager) whether there is a sensor
// and an enrolled fingerprint; without the service, or without a context, there is neither.
package com.meituan.android.paybase.fingerprint.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.meituan.android.paybase.config.PayBaseConfig;

@SuppressWarnings("deprecation")
public final class FingerprintUtils {
    private FingerprintUtils() {
    }

    private static FingerprintManager manager() {
        Context context = PayBaseConfig.getInstance().getApplicationContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            return context.getSystemService(FingerprintManager.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isHardwareDetected() {
        FingerprintManager manager = manager();
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean hasEnrolledFingerprints() {
        FingerprintManager manager = manager();
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the device has a fingerprint sensor (enrolled or not). */
    public static boolean isFingerprintSupported() {
        return isHardwareDetected();
    }

    /** Whether the device has a sensor and a fingerprint enrolled on it. */
    public static boolean isFingerprintEnrolled() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /** The biometric kind a request names: "fingerprint" on a device with a sensor, else empty. */
    public static String getFingerprintType() {
        return isHardwareDetected() ? "fingerprint" : "";
    }

    /** The sensor state the pay server is told, as a JSON object. */
    public static String getFingerprintInfo() {
        return "{\"hardwareDetected\":" + isHardwareDetected() + ",\"enrolled\":" + hasEnrolledFingerprints() + "}";
    }
}

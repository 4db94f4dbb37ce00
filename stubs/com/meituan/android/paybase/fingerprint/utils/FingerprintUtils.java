// Stand-in for the pay SDK's fingerprint support check (device and vendor biometric kits): the only
// kit here is the device's own fingerprint sensor (read as paybase.fingerprint.util.FingerprintUtils
// reads it), so the list sent to the pay server names "fingerprint" on a device with a sensor, else
// it is empty.
package com.meituan.android.paybase.fingerprint.utils;

public final class FingerprintUtils {
    private FingerprintUtils() {
    }

    public static String getSupportTypes() {
        return com.meituan.android.paybase.fingerprint.util.FingerprintUtils.isHardwareDetected() ? "fingerprint" : "";
    }
}

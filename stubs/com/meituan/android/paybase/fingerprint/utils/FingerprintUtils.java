// Stand-in for the pay SDK's fingerprint support check (device and vendor biometric kits): this
// device supports no biometric pay type, so the list sent to the pay server is empty.
package com.meituan.android.paybase.fingerprint.utils;

public final class FingerprintUtils {
    private FingerprintUtils() {
    }

    public static String getSupportTypes() {
        return "";
    }
}

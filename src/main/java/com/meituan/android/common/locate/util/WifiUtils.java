package com.meituan.android.common.locate.util;

import android.net.wifi.ScanResult;

/**
 * Wifi helpers of the locate SDK.
 */
public class WifiUtils {

    /** The scan's SSID without the quotes some systems wrap it in; "" when absent. */
    public static String getRightSsid(ScanResult scanResult) {
        if (scanResult == null || scanResult.SSID == null) {
            return "";
        }
        String ssid = scanResult.SSID;
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}

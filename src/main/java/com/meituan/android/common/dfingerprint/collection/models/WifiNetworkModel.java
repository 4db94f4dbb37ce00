package com.meituan.android.common.dfingerprint.collection.models;

/**
 * One Wi-Fi network seen in a scan.
 */
public class WifiNetworkModel {
    public String ssid;
    public String bssid;

    public WifiNetworkModel(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}

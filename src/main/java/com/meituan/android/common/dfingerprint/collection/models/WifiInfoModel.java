package com.meituan.android.common.dfingerprint.collection.models;

/**
 * The connected Wi-Fi network.
 */
public class WifiInfoModel {
    public String ssid;
    public String bssid;
    public int rssi;

    public WifiInfoModel(String ssid, String bssid, int rssi) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
    }
}

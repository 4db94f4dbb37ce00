package com.meituan.android.common.locate.provider;

/**
 * Satellites of the last GPS status: how many are seen, and how many are used in the fix.
 */
public class GpsInfo {
    public int view;
    public int available;

    public GpsInfo() {
    }

    public GpsInfo(int view, int available) {
        this.view = view;
        this.available = available;
    }
}

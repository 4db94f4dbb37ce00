/*
 * Callbacks for GPS enable and disable changes, info refreshes and location fixes, plus polling
 * interval and distance constants.
 */
package com.meituan.android.common.locate.locator;

import android.location.Location;

import com.meituan.android.common.locate.provider.GpsInfo;

public interface IGpsStateListener {

    // 轮询GPS检查系统API的间隔
    long GPS_NOTIFY_INTERVAL = 10000;
    // 轮询GPS用检查系统API的获取位置信息时的位移距离
    float GPS_NOTIFY_DISTANCE = 15;

    void onGpsEnable();

    void onGpsDisable();

    void onGpsInfoRefresh(GpsInfo gpsInfo);

    void onGpsResultGot(Location location);
}

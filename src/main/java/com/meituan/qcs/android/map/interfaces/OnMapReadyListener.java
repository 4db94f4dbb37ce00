/*
 * Map-ready callback, in a plain form and one that carries an opaque MapStatus.
 */
package com.meituan.qcs.android.map.interfaces;

/**
 * 地图准备完成监听。
 */
public interface OnMapReadyListener {

    void onMapReady();

    void onMapReadyWithStatus(MapStatus status);

    interface MapStatus {
    }
}

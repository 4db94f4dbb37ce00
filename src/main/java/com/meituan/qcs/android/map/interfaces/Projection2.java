package com.meituan.qcs.android.map.interfaces;

import android.graphics.Point;

import com.meituan.qcs.android.map.model.LatLng;

/**
 * 用于屏幕像素点坐标和经纬度坐标间的转换。
 */
public interface Projection2 extends NativeWrapper {

    /**
     * 将地理坐标转换为屏幕坐标。
     */
    Point toScreenLocation(LatLng latLng);

    /**
     * 将屏幕坐标转换为地理坐标。
     */
    LatLng fromScreenLocation(Point point);

    /**
     * 返回当前地图可视区域的经纬度范围 {@link ProjectionBounds}。
     */
    ProjectionBounds getVisibleRegion();

}

/*
 * Switches for the map's on-screen controls and touch gestures; each setter turns one control or
 * gesture on or off, and unwrap gives the native settings object.
 */
package com.meituan.qcs.android.map.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 关于地图交互设置接口。
 */
public interface UiSettings extends NativeWrapper {

    /**
     * Marker annotation for logo-position int values; its SOURCE retention means it does not exist
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LogoPosition {
    }

    /**
     * Marker annotation for zoom-control position int values; it is likewise kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ZoomPosition {
    }

    /**
     * 设置地图默认的缩放按钮是否显示。
     */
    void setZoomControlsEnabled(boolean enabled);

    /**
     * 设置指南针是否显示
     */
    void setCompassEnabled(boolean enabled);

    /**
     * 设置定位按钮是否显示
     */
    void setMyLocationButtonEnabled(boolean enabled);

    /**
     * 设置比例尺是否显示
     */
    void setScaleControlsEnabled(boolean enabled);

    /**
     * 设置地图缩放手势是否可用
     */
    void setZoomGesturesEnabled(boolean enabled);

    /**
     * 设置地图滑动手势是否可用
     */
    void setScrollGesturesEnabled(boolean enabled);

    /**
     * 设置地图倾斜图势是否可用
     */
    void setTiltGesturesEnabled(boolean enabled);

    /**
     * 设置地图旋转手势是否可用
     */
    void setRotateGesturesEnabled(boolean enabled);

    /**
     * 设置地图logo是否显示。
     */
    void setLogoEnabled(boolean enabled);

}

/*
 * Bundles the look and behaviour of the location marker and its accuracy circle: icon and anchor
 * for the marker; fill, stroke and width for the circle; plus a mode, an accuracy radius, an
 * info-window flag and timing values. Setters store a value and return this for chaining.
 * LocationController.applyOptions reads the getters, passing mode to setMode and the rest to the
 * live overlays or to new option objects. There, the accuracy radius becomes the z index of the
 * marker and circle, and isInfoWindowEnabled decides whether the circle shows.
 */
package com.meituan.qcs.android.map.model;

import android.graphics.Color;

import com.meituan.qcs.android.map.factory.MarkerFactory;
import com.meituan.qcs.android.map.interfaces.BitmapProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 位置定位蓝点的样式设置
 */
public class MyLocationStyle {
    public static ChangeQuickRedirect redirector;
    private BitmapProvider icon;
    private float anchorU;
    private float anchorV;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    private int mode;
    private long interval;
    /**
     * There is no explicit default, so it starts at 0, which puts the marker at z index 0 and the
     * circle at -1.
     */
    private float accuracyRadius;
    /**
     * LocationController reads this as the accuracy circle's visibility.
     */
    private boolean infoWindowEnabled;
    /**
     * Fixed at 300 by the constructor; LocationController copies it into its own interval field.
     */
    private long fadeDuration;
    private boolean hasIcon;

    public MyLocationStyle() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "5e81dad4861ae3c7cdfcb95ca984f16b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "5e81dad4861ae3c7cdfcb95ca984f16b");
            return;
        }
        // Defaults are a centre anchor, a translucent blue fill (alpha 100) with an opaque blue
        // outline 1 wide, mode 0, an interval of 2000 and a fade duration of 300.
        anchorU = 0.5f;
        anchorV = 0.5f;
        fillColor = Color.argb(100, 0, 0, 180);
        strokeColor = Color.argb(255, 0, 0, 220);
        strokeWidth = 1;
        mode = 0;
        interval = 2000;
        infoWindowEnabled = true;
        fadeDuration = 300;
        hasIcon = false;
    }

    /**
     * 设置定位蓝点图标
     *
     * @param icon 要设置的定位蓝点{@link BitmapProvider}图标
     * @return 定位蓝点的属性设置
     */
    public MyLocationStyle setIcon(BitmapProvider icon) {
        this.icon = icon;
        hasIcon = true;
        return this;
    }

    /**
     * 指定定位蓝点图标的锚点，锚点的范围在[0.0-1.0]以内。默认值为(0.5,0.5)
     * 该锚点位于图标的中心位置上。(1, 1)表示图标的右下角为锚点
     *
     * @param anchorU 构成定位蓝点图标锚点的水平位置
     * @param anchorV 构成定位蓝点图标锚点的垂直位置
     * @return 定位蓝点的属性设置
     */
    public MyLocationStyle setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    /**
     * 指定定位蓝点精度圈填充颜色,默认为（0, 0, 180, 100）
     */
    public MyLocationStyle setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * 指定定位蓝点精度圈边框颜色默认为（0, 0, 220, 255）
     */
    public MyLocationStyle setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * 指定定位蓝点精度圈边框宽度，默认为1
     */
    public MyLocationStyle setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * 设置定位模式，默认为0
     */
    public MyLocationStyle setMode(int mode) {
        // The value is stored unchecked. LocationController's setMode has cleanup for old modes 0,
        // 1, 3, 4 and 5, and treats any other old mode as needing none.
        this.mode = mode;
        return this;
    }

    public MyLocationStyle setInterval(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, redirector, false, "fa99f6f2b73da7e4b73124c0d1ef9cfd", 4611686018427387904L)) {
            return (MyLocationStyle) PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, redirector, false, "fa99f6f2b73da7e4b73124c0d1ef9cfd");
        }
        this.interval = interval;
        return this;
    }

    /**
     * 设置精度圈半径
     *
     * @param accuracyRadius 精度圈半径
     * @return 定位蓝点的属性设置
     */
    public MyLocationStyle setAccuracyRadius(float accuracyRadius) {
        this.accuracyRadius = accuracyRadius;
        return this;
    }

    /**
     * 设置 infoWindowEnabled
     *
     * @param enabled 开启
     * @return 定制蓝点的属性设置
     */
    public MyLocationStyle setInfoWindowEnabled(boolean enabled) {
        this.infoWindowEnabled = enabled;
        return this;
    }

    /**
     * 获取定位蓝点图标。如果未设置图标或图标为空，则使用默认的 default_location.png 图标。
     *
     * @return 定位蓝点的图标
     */
    public BitmapProvider getIcon() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "dd1bba10b4b6726493652f01e6ab4ae0", 4611686018427387904L)) {
            return (BitmapProvider) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "dd1bba10b4b6726493652f01e6ab4ae0");
        }
        // Unlike MarkerOptions2, a null icon also falls back here: with no setIcon call, or with a
        // null argument, default_location.png is loaded from assets. When setIcon was never
        // called, the asset is loaded again on every call because hasIcon stays false.
        if (!hasIcon || icon == null) {
            icon = MarkerFactory.loadMarkerFromAssets("default_location.png");
        }
        return icon;
    }

    /**
     * 获取定位图标的锚点的U值。
     *
     * @return 定位蓝点图标锚点的U值
     */
    public float getAnchorU() {
        return anchorU;
    }

    /**
     * 获取定位图标的锚点的V值。
     *
     * @return 定位蓝点图标锚点的V值
     */
    public float getAnchorV() {
        return anchorV;
    }

    /**
     * 获取定位蓝点精度圈的填充色。默认为（0, 0, 180, 100）.
     *
     * @return 定位蓝点精度圈的填充色
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * 获取定位蓝点精度圈的边框颜色。默认为（0, 0, 220, 255）.
     *
     * @return 定位蓝点精度圈的边框颜色
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * 获取定位蓝点精度圈的边框宽度。默认为1
     *
     * @return 定位蓝点精度圈的边框宽度
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 获取定位蓝点的定位模式。
     *
     * @return 定位蓝点的定位模式
     */
    public int getMode() {
        return mode;
    }

    public float getAccuracyRadius() {
        // LocationController also uses this as a z index: the marker gets this value and the
        // circle gets this value minus one.
        return accuracyRadius;
    }

    public boolean isInfoWindowEnabled() {
        return infoWindowEnabled;
    }

    public long getFadeDuration() {
        return fadeDuration;
    }

}

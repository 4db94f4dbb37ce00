/*
 * Holds the settings for one map circle as a mutable, chainable options object. Each setter stores
 * a value and returns this, and each getter reads it back, so a caller can build a full
 * configuration in one expression and hand it to whatever draws the circle. The constructor fills
 * in working defaults, so only the values that differ need to be set. LocationController builds
 * one from a MyLocationStyle for the accuracy circle, taking visibility, z index, colours and
 * stroke width from the style.
 */
package com.meituan.qcs.android.map.model;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 创建{@link com.meituan.qcs.android.map.interfaces.Circle2 Circle}
 * 的属性配置。
 */
public class CircleOptions2 {
    /**
     * Patch hook shared by all instances. The constructor, setRadius and toString ask PatchProxy
     * whether it holds a replacement; if it does, the dispatched result is returned and the body
     * below never runs.
     */
    public static ChangeQuickRedirect redirector;
    //定义Circle的中心点位置
    private LatLng center;

    //定义Circle的半径
    private double radius;

    //定义Circle圆周的宽度
    private float strokeWidth;

    //定义Circle圆周的颜色
    private int strokeColor;

    //定义Circle的填充颜色
    private int fillColor;

    //定义Circle的zindex
    private int zIndex;

    //定义Circle是否可见
    private boolean visible;

    public CircleOptions2() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "539505684dab90440e436fc8df12e5c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "539505684dab90440e436fc8df12e5c1");
            return;
        }
        // Defaults are a grey outline 10 wide, a green fill, visible and z index 0. With radius 0
        // and a null center, a fresh object describes no drawable area until setCenter and
        // setRadius are called.
        strokeColor = Color.GRAY;
        fillColor = Color.GREEN;
        strokeWidth = 10;
        visible = true;
        radius = 0;
        zIndex = 0;
        center = null;
    }

    /**
     * 设置圆心的位置
     *
     * @param center 设置圆形覆盖物的的位置坐标
     * @return 当前的圆形覆盖物的配置
     */
    public CircleOptions2 setCenter(@NonNull LatLng center) {
        // The @NonNull annotation is a hint only: a null is stored as is, and getCenter then
        // returns null.
        this.center = center;
        return this;
    }

    /**
     * 设置圆半径
     *
     * @param radius 要构建的圆的半径
     * @return 当前圆形覆盖物的配置
     */
    public CircleOptions2 setRadius(double radius) {
        if (PatchProxy.isSupport(new Object[]{new Double(radius)}, this, redirector, false, "23627482e7edddb706d31b414d63585b", 4611686018427387904L)) {
            return (CircleOptions2) PatchProxy.accessDispatch(new Object[]{new Double(radius)}, this, redirector, false, "23627482e7edddb706d31b414d63585b");
        }
        // The value is stored unchecked, so a negative radius passes through to whoever reads
        // getRadius.
        this.radius = radius;
        return this;
    }

    /**
     * 设置圆边框宽度
     *
     * @param strokeWidth 圆边框宽度的值
     * @return 当前圆形覆盖物的配置
     */
    public CircleOptions2 setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * 设置圆边框颜色
     *
     * @param color 设置的值
     * @return 当前圆形覆盖物的配置
     */
    public CircleOptions2 setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /**
     * 指定圆形覆盖物的填充颜色
     *
     * @param color 设置的值
     * @return 当前圆形覆盖物的配置
     */
    public CircleOptions2 setFillColor(int color) {
        fillColor = color;
        return this;
    }

    /**
     * 设置圆形覆盖物的ZIndex
     *
     * @param zIndex 设置圆形覆盖物的ZIndex
     * @return 当前圆形覆盖物的配置
     */
    public CircleOptions2 setZIndex(int zIndex) {
        // Integer z index. LocationController derives it as the style's accuracy radius minus one,
        // truncated toward zero, so 3.5 gives 2.
        this.zIndex = zIndex;
        return this;
    }

    /**
     * 设置圆形覆盖物是否可见
     *
     * @param visible 圆形覆盖物是否可见。true 标识可见， false
     *                标识不可见。
     * @return 当前圆形覆盖物的配置
     */
    public CircleOptions2 setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * @return the center
     */
    public LatLng getCenter() {
        return center;
    }

    /**
     * @return the radius
     */
    public double getRadius() {
        return radius;
    }

    /**
     * @return the strokeWidth
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * @return the strokeColor
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * @return the fillColor
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * @return the zIndex
     */
    public int getZIndex() {
        return zIndex;
    }

    /**
     * @return the visible
     */
    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "ca7d1732ce805b4e269561cb5eddafe7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "ca7d1732ce805b4e269561cb5eddafe7");
        }
        // Concatenates every field into one line for logging; center prints through LatLng's own
        // toString.
        return "CircleOptions[center:" + center
               + "radius:" + radius + ",strokeColor:" + strokeColor
               + ",fillColor:" + fillColor + ",strokeWidth:"
               + strokeWidth + ",isVisible:" + visible + "zIndex:" + zIndex + "]";
    }
}

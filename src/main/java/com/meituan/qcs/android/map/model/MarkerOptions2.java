/*
 * Holds the settings for one map marker in a chainable object. Each setter stores a value and
 * returns this, and getters read the values back for whatever creates the marker. The constructor
 * sets defaults so that unset values are still usable, and getIcon supplies a factory default
 * while no icon has been set. LocationController builds one for the location marker from a
 * MyLocationStyle, taking anchor, icon and z index from the style.
 */
package com.meituan.qcs.android.map.model;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.factory.MarkerFactory;
import com.meituan.qcs.android.map.interfaces.BitmapProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标记覆盖物(Marker)的属性配置
 *
 * <pre class="prettyprint">
 *      MarkerOptions2 markerOption = new MarkerOptions2()
 *          .setPosition(new LatLng(10,10))
 *          .setIcon(icon);
 * </pre>
 */
public final class MarkerOptions2 {
    /**
     * Patch hook consulted by only the constructor, getIcon and toString; a patched result
     * replaces the body.
     */
    public static ChangeQuickRedirect redirector;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapProvider icon;
    private float anchorU;
    private float anchorV;
    private boolean draggable;
    private boolean visible;
    private float zIndex;
    private boolean infoWindowEnabled;
    private float rotation;
    private boolean fastLoad;
    /**
     * Records whether setIcon was called, regardless of whether the stored icon is null.
     */
    private boolean hasIcon;

    public MarkerOptions2() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "f5099a913d16b427848ef2d1433bb0d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "f5099a913d16b427848ef2d1433bb0d3");
            return;
        }
        // The anchor defaults to (0.5, 1). MyLocationStyle defaults to the centre (0.5, 0.5)
        // instead, and LocationController copies the style's anchor over this one.
        draggable = false;
        visible = true;
        anchorU = 0.5f;
        anchorV = 1f;
        zIndex = 0f;
        infoWindowEnabled = true;
        fastLoad = false;
        hasIcon = false;
    }

    /**
     * 指定标注的地理位置坐标
     @param position 要添加的Marker标注的地理位置坐标
     @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setPosition(@NonNull LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * 指定标注的 {@link BitmapProvider}
     * @param icon 标注的 {@link BitmapProvider}
     * @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setIcon(@NonNull BitmapProvider icon) {
        this.icon = icon;
        // hasIcon is set even for a null argument, so getIcon then returns null rather than the
        // default.
        hasIcon = true;
        return this;
    }

    /**
     * 指定标注的图标的锚点，锚点的范围在[0.0-1.0]以内。
     * 默认值为(1.0/2.0, 1.0),该锚点位于图标底部的中央位置。
     * 1.0,1.0表示图标的右下角为锚点; 0.0,0.0:左上角
     * @param anchorU 锚点的水平位置:[0.0-1.0]
     * @param anchorV 锚点的垂直位置:[0.0-1.0]
     * @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    /**
     * 设置Marker是否可拖拽，默认为false
     * @param isDraggable 如果在地图中拖拽Marker，将此值设置为true
     * @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setDraggable(boolean isDraggable) {
        draggable = isDraggable;
        return this;
    }

    /**
     * 设置Marker覆盖物是否可见
     * @param isVisible 设置是否可见，true为可见，false为不可见
     * @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setVisible(boolean isVisible) {
        visible = isVisible;
        return this;
    }

    /**
     * 设置Marker覆盖物的ZIndex。
     * @param zIndex Marker覆盖物的ZIndex
     * @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setZIndex(float zIndex) {
        // Float z index, unlike CircleOptions2's int; LocationController passes the accuracy
        // radius here unchanged.
        this.zIndex = zIndex;
        return this;
    }

    /**
     * 设置Marker的Rotation
     * @param rotation 旋转角度
     * @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * 设置Marker是否可以显示ToolTip菜单
     * @param infoWindowEnabled true Marker覆盖物可以显示ToolTip菜单，
     *                          false Marker覆盖物不可显示ToolTip菜单
     * @return 当前MarkerOptions的配置
     */
    public MarkerOptions2 setInfoWindowEnabled(boolean infoWindowEnabled) {
        this.infoWindowEnabled = infoWindowEnabled;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * 获取 {@link BitmapProvider}
     * @return 如果设置过 icon 则返回其值，否则返回 default 值
     */
    public BitmapProvider getIcon() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "b315cfeec6fa30980bb3525df2a4dfd6", 4611686018427387904L)) {
            return (BitmapProvider) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "b315cfeec6fa30980bb3525df2a4dfd6");
        }
        // While hasIcon is false, each call asks MarkerFactory for a fresh default and stores it
        // in icon. Because hasIcon stays false, that stored default is not reused on the next
        // call.
        if (!hasIcon) {
            icon = MarkerFactory.createDefaultMarker();
        }
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isInfoWindowEnabled() {
        return infoWindowEnabled;
    }

    public MarkerOptions2 setFastLoad(boolean fastLoad) {
        this.fastLoad = fastLoad;
        return this;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "e3eb38bce84f7710003c89ec12f6c5d5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "e3eb38bce84f7710003c89ec12f6c5d5");
        }
        // icon prints the raw field, which stays null until setIcon or getIcon has run.
        return "MarkerOptions["
               + "BitmapDescriptor:" + icon
               + ",IsDraggable:" + draggable
               + ",IsVisible:" + visible + ",AnchorU:"
               + anchorU + ",AnchorV:" + anchorV
               + ",Title:" + title + ",Snippet:"
               + snippet + ",LatLng:" + position
               + ",ZIndex:" + zIndex + ",InfoWindowEnable:" + infoWindowEnabled + ",Rotation:"
               + rotation + "FastLoad:" + fastLoad + "]";
    }


}

/*
 * Map facade that a MapContainer's getMap returns. The add methods take an options object, draw
 * the overlay and return a handle such as Marker2 or Polygon2; callers then change that overlay
 * through its handle, and clear removes all overlays together. Camera state is read as
 * CameraPosition2 and changed through the zoom setters. Events reach callers through listener
 * setters for clicks, camera changes, loading, readiness and a generic MapListener. Coordinate
 * conversion and gesture settings come from getProjection and getUiSettings, and unwrap gives the
 * native map behind this wrapper.
 */
package com.meituan.qcs.android.map.interfaces;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.CircleOptions2;
import com.meituan.qcs.android.map.model.ColorScheme;
import com.meituan.qcs.android.map.model.HeatmapOptions;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions2;
import com.meituan.qcs.android.map.model.MyLocationStyle;
import com.meituan.qcs.android.map.model.PolygonOptions2;
import com.meituan.qcs.android.map.model.PolylineOptions2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地图接口。
 */
public interface QcsMap extends NativeWrapper {

    /**
     * 地图加载成功监听。
     */
    interface MapLoadedListener {

        /**
         * 地图加载成功回调。
         */
        void onMapLoaded();

    }

    /**
     * Callback with separate hooks for an animation that finished and one that was cancelled, so a
     * caller can tell the two outcomes apart and, for example, skip follow-up work after a cancel.
     */
    interface AnimationCallback {
        /**
         * Runs when the animation reaches its end.
         */
        void onFinish();

        /**
         * Runs instead of onFinish when the animation stops early.
         */
        void onCancel();
    }

    /**
     * Marker过滤器接口。
     */
    interface MarkerFilter {

        /**
         * 是否需要处理。
         */
        boolean accept(Marker2 marker);
    }

    /**
     * 地图点击监听器。
     */
    interface MapClickListener {

        /**
         * 地图点击回调。
         */
        void onMapClick(LatLng latlng);
    }

    /**
     * 覆盖物被点击监听器。
     */
    interface MarkerClickListener {

        /**
         * 覆盖物被点击回调。
         */
        void onMarkerClick(Marker2 marker);
    }

    /**
     * 地图相机监听。
     */
    interface CameraChangeListener {

        /**
         * 地图相机位置发生改变时触发。
         *
         * @param cameraPosition 改变后相机的位置
         */
        void onCameraChange(CameraPosition2 cameraPosition);

        /**
         * 地图相机位置改变完毕时触发。
         *
         * @param cameraPosition 改变完毕后相机的位置
         */
        void onCameraChangeFinish(CameraPosition2 cameraPosition);
    }

    /**
     * 地图相机移动监听。
     */
    @Deprecated
    interface CameraMoveListener {

        /**
         * 地图相机移动开始。
         *
         * @param target 此次移动的目标参数
         * @param isAnim 此次移动是否有动画
         */
        void onCameraMoveStart(CameraPosition2 target, boolean isAnim);

        /**
         * 地图相机移动中。
         *
         * @param isAnim 此次移动是否有动画
         */
        void onCameraMoveAnimating(boolean isAnim);

        /**
         * 地图相机移动结束。
         *
         * @param target 地图相机结束移动的参数
         * @param isAnim 此次移动是否有动画
         */
        void onCameraMoveEnd(CameraPosition2 target, boolean isAnim);
    }

    /**
     * Marker annotation for the int passed to setMapType. With SOURCE retention it is discarded
     * after compilation, so it has no effect at run time and serves only to document and let tools
     * check which int values are meant; any int still compiles and reaches the implementation
     * unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MapStyleType {
    }

    /**
     * 返回最小缩放级别。
     */
    float getMinZoomLevel();

    /**
     * 返回最大缩放级别。
     */
    float getMaxZoomLevel();

    /**
     * 返回当前的相机位置。
     */
    CameraPosition2 getCameraPosition();

    /**
     * 设置地图缩放级别。
     *
     * @param zoom 缩放级别
     */
    void setZoomLevel(float zoom);

    /**
     * 设置地图最大缩放级别。
     *
     * @param maxZoom 最大缩放级别。
     */
    void setMaxZoomLevel(float maxZoom);

    /**
     * 设置地图点击监听器{@link QcsMap.MapClickListener}
     */
    void setMapClickListener(MapClickListener listener);

    /**
     * 设置覆盖物点击监听器{@link QcsMap.MarkerClickListener}
     */
    void setMarkerClickListener(MarkerClickListener listener);

    /**
     * 设置地图相机改变监听器{@link QcsMap.CameraChangeListener}
     */
    void setCameraChangeListener(CameraChangeListener listener);

    /**
     * 返回地图交互设置接口{@link UiSettings}
     */
    UiSettings getUiSettings();

    /**
     * 返回用于屏幕坐标和地理坐标转换的接口{@link Projection2}
     */
    Projection2 getProjection();

    /**
     * 设置信息窗适配器，用于自定义信息窗的样式{@link QcsMap.InfoWindowAdapter}。
     */
    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    /**
     * 定制样式的回调接口。
     */
    interface InfoWindowAdapter {

        /**
         * 返回一个自定义View实例，会替换整个信息窗。
         */
        View getInfoWindow(Marker2 marker);

        /**
         * 返回自定义view实例，其内容会替换信息窗默认样式内的内容。
         */
        View getInfoContents(Marker2 marker);
    }

    /**
     * 设置Map默认View在父View上的布局边界。
     *
     * @param left   左侧padding
     * @param top    上侧padding
     */
    void setPadding(int left, int top);

    /**
     * 在地图上添加一个点标记{@link Marker2}。
     */
    Marker2 addMarker(@NonNull MarkerOptions2 markerOptions);

    /**
     * Map 快照。
     */
    void takeSnapshot(SnapshotCallback callback);

    /**
     * Receives the result of takeSnapshot, which hands over a Bitmap through this callback rather
     * than returning one.
     */
    interface SnapshotCallback {
        /**
         * Receives the captured map image as a Bitmap.
         */
        void onSnapshotReady(Bitmap snapshot);
    }

    /**
     * 添加点标记过滤器。
     */
    void setMarkerFilter(MarkerFilter filter);

    /**
     * map创建监听。
     */
    void setOnMapReadyListener(OnMapReadyListener listener);

    /**
     * 加载地图自定义风格。
     *
     * @param folderPath 风格文件所在目录
     */
    void setCustomStyle(String folderPath);

    /**
     * 设置地图的模式, 正常模式和卫星模式。
     *
     * @param mapType 地图模式
     */
    void setMapType(@MapStyleType int mapType);

    /**
     * 删除所有的覆盖物。
     */
    void clear();

    /**
     * 设置地图配色方案。
     */
    void setColorScheme(ColorScheme scheme);

    /**
     * 设置是否显示地图路况。
     */
    void setTrafficEnabled(boolean enabled);

    /**
     * 设置是否启用“我的位置”图层。
     */
    void setMyLocationEnabled(boolean enabled);

    /**
     * 设置地图是否显示室内地图。
     *
     * @param enabled 设置 True 以显示室内地图。
     */
    void setIndoorEnabled(boolean enabled);

    /**
     * 设置要在地图上绘制的您设备的位置的样式 {@link MyLocationStyle} 。
     *
     * @param myLocationStyle 我的位置样式。
     */
    void setMyLocationStyle(MyLocationStyle myLocationStyle);

    /**
     * 在地图上添加折线覆盖物。
     */
    Polyline2 addPolyline(PolylineOptions2 polyOptions);

    /**
     * 在地图上添加多边形覆盖物。
     */
    Polygon2 addPolygon(@NonNull PolygonOptions2 polyOptions);

    /**
     * 添加热区覆盖物。
     */
    TileOverlay addTileOverlay(HeatmapOptions heatmapOptions);

    /**
     * 添加圆覆盖物。
     */
    Circle2 addCircle(CircleOptions2 circleOptions);

    /**
     * 取消地图监听器。
     *
     * @param target 添加的监听实例
     */
    void removeMapListener(@NonNull MapListener target);

    /**
     * 设置地图监听器。
     */
    void setMapListener(MapListener target);

    /**
     * Registers the listener whose onMapLoaded reports that the map has loaded, separate from the
     * OnMapReadyListener set through setOnMapReadyListener; a caller that needs both events must
     * register both listeners.
     */
    void setMapLoadedListener(MapLoadedListener listener);
}

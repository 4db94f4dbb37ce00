/*
 * Adapts a native AMap 2D map to the QcsMap interface, so that callers work only with the
 * library's own option, overlay and listener types. Each add method converts its options through
 * Amap2dConverter, adds the native overlay, wraps it in an adapter and reports the wrapper to
 * overlayListener when one is set. Markers are registered in markerManager so that native click
 * and info-window callbacks can be mapped back to the Marker2 wrapper the caller holds. Native
 * camera events are fanned out to one replaceable listener and then to two listener sets. The
 * location layer is created lazily, so setMyLocationEnabled does nothing until setMapReadyListener
 * or setMyLocationStyle has run.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.Polyline;
import com.meituan.qcs.android.map.business.ListenerRegistry;
import com.meituan.qcs.android.map.business.MapApiLogger;
import com.meituan.qcs.android.map.business.ViewCenterHelper;
import com.meituan.qcs.android.map.interfaces.Circle2;
import com.meituan.qcs.android.map.interfaces.MapListener;
import com.meituan.qcs.android.map.interfaces.Marker2;
import com.meituan.qcs.android.map.interfaces.OnMapReadyListener;
import com.meituan.qcs.android.map.interfaces.Polygon2;
import com.meituan.qcs.android.map.interfaces.Polyline2;
import com.meituan.qcs.android.map.interfaces.Projection2;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.interfaces.TileOverlay;
import com.meituan.qcs.android.map.interfaces.UiSettings;
import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.CircleOptions2;
import com.meituan.qcs.android.map.model.ColorScheme;
import com.meituan.qcs.android.map.model.HeatmapOptions;
import com.meituan.qcs.android.map.model.LocationController;
import com.meituan.qcs.android.map.model.MapCameraUpdate;
import com.meituan.qcs.android.map.model.MarkerOptions2;
import com.meituan.qcs.android.map.model.MyLocationStyle;
import com.meituan.qcs.android.map.model.PolygonOptions2;
import com.meituan.qcs.android.map.model.PolylineOptions2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 高德2D地图实现的适配器
 */
public class AmapMapImpl implements AMap.OnCameraChangeListener, QcsMap {

    /**
     * Last value given to setCameraMoving; it is passed as the second argument of
     * onCameraMoveStart and onCameraMoveEnd. moveCamera and animateCamera both reset it to false
     * before they issue their update.
     */
    private boolean cameraMoving;
    /**
     * Static redirect checked at the top of most methods: when PatchProxy.isSupport accepts the
     * call, PatchProxy.accessDispatch runs instead and the rest of the body is skipped, and
     * non-void methods return the dispatched value cast to their return type.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Native map that every call delegates to; unwrap hands it out directly.
     */
    protected AMap aMap;
    private Context context;
    /**
     * May be null; it is passed to Amap2dConverter.toCameraUpdate whenever a camera update is
     * built, and the constructor attaches this adapter to it through setMap.
     */
    private ViewCenterHelper businessHub;
    /**
     * Registry from native Marker to its Marker2 wrapper, looked up by the marker-click,
     * info-window-click and info-window-adapter callbacks; a marker missing from it is ignored by
     * all three.
     */
    protected ListenerRegistry<Marker> markerManager;
    /**
     * HashSet, so duplicates collapse and notification order is unspecified; iterated in
     * onCameraChange, onCameraChangeFinish and setCameraMoving.
     */
    private Set<QcsMap.OnCameraMoveListener> moveListeners;
    /**
     * Iterated after moveListeners in both camera callbacks; a null or empty set is skipped.
     */
    private Set<QcsMap.OnCameraChangeListener> cameraListeners;
    /**
     * Single listener that setCameraChangeListener replaces, not adds to; it is told of each
     * camera event before either set.
     */
    private QcsMap.OnCameraChangeListener cameraListener;
    /**
     * When non-null, it receives each marker, polyline, polygon and circle wrapper once that
     * overlay has been added successfully.
     */
    protected OverlayObserver overlayListener;
    /**
     * Created on first use by setMapReadyListener or setMyLocationStyle; clear and destroy reset
     * it only if it exists.
     */
    private LocationController locationLayer;
    /**
     * Built lazily by getUiSettings; volatile so that a value set on one thread is seen by others.
     */
    private volatile UiSettings uiSettings;
    /**
     * Read when the native map-loaded event fires, so only the listener set at that moment is
     * called; a listener set afterwards is not called for a load that has already happened.
     */
    private QcsMap.OnMapLoadedListener mapLoadedListener;
    /**
     * Maps each native Polyline to the wrapper returned by addPolyline; entries are only added in
     * this class.
     */
    public Map<Polyline, Polyline2> polylines;

    /**
     * The collections are built before initListeners registers this object with the native map,
     * and businessHub, if present, is attached to this adapter before markerManager is created.
     */
    public AmapMapImpl(@NonNull AMap aMap, ViewCenterHelper hub, Context context) {
        // Same guard pattern as every method below: a redirected call returns here without
        // creating any fields.
        if (PatchProxy.isSupport(new Object[]{aMap, hub, context}, this, patchRedirect, false, "aa779cad97e5f4ace56c2cc60443f026", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aMap, hub, context}, this, patchRedirect, false, "aa779cad97e5f4ace56c2cc60443f026");
            return;
        }
        moveListeners = new HashSet<>();
        cameraListeners = new HashSet<>();
        polylines = new HashMap<>();
        mapLoadedListener = null;
        this.aMap = aMap;
        this.context = context;
        this.businessHub = hub;
        if (businessHub != null) {
            businessHub.setMap(this);
        }
        markerManager = new ListenerRegistry<>();
        initListeners();
    }

    /**
     * 初始化地图事件回调
     */
    public void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "41bd06c67ef58a61513d3afaaf964a0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "41bd06c67ef58a61513d3afaaf964a0b");
            return;
        }
        // 地图移动监听
        aMap.setOnCameraChangeListener(AmapMapImpl.this);
        // Registering again replaces the native listeners rather than stacking them; the load
        // callback logs the map display first and then forwards to whatever mapLoadedListener
        // holds at that moment.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "537f3a17c30381221e8f2335faaada23", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "537f3a17c30381221e8f2335faaada23");
                    return;
                }
                MapApiLogger.logMapShow(AmapMapImpl.class.getName());
                // Null-checked because the load event can arrive before setMapLoadedListener has
                // been called.
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    @Override
    public void moveCamera(MapListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "96501656479728881ea1ca68a1c72d7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "96501656479728881ea1ca68a1c72d7c");
            return;
        }
        // Move listeners receive onCameraMoveAnimating(false) before the conversion, even when the
        // update later turns out to be null.
        setCameraMoving(false);
        // The listener must be a MapCameraUpdate, or the cast throws ClassCastException;
        // businessHub may change how the update is built.
        CameraUpdate update = Amap2dConverter.toCameraUpdate((MapCameraUpdate) listener, businessHub);
        // A null conversion means nothing is moved and nothing is logged.
        if (update != null) {
            aMap.moveCamera(update);
            MapApiLogger.logMoveCamera(this, listener);
        }
    }

    // 记录移动状态并通知移动监听
    private void setCameraMoving(boolean moving) {
        if (PatchProxy.isSupport(new Object[]{new Byte(moving ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8218227771924f38c1a6c0e505fe95b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(moving ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8218227771924f38c1a6c0e505fe95b9");
            return;
        }
        // The flag is stored before the listeners are notified, so a listener that reads state
        // sees the new value.
        cameraMoving = moving;
        // Null and empty sets are both skipped, so notifying never fails for lack of listeners.
        if (moveListeners != null && !moveListeners.isEmpty()) {
            for (QcsMap.OnCameraMoveListener listener : moveListeners) {
                listener.onCameraMoveAnimating(moving);
            }
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "316e81ce3b95c9f3489b09a7f63a537e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "316e81ce3b95c9f3489b09a7f63a537e");
            return;
        }
        // Wrapper registrations are dropped first, so clicks on markers after the clear no longer
        // resolve to a Marker2.
        markerManager.clearListeners();
        aMap.clear();
        // 重置 locationLayer
        if (locationLayer != null) {
            // The native clear removes all overlays, so the location layer is told to reset its
            // own state to match.
            locationLayer.clear();
        }
        MapApiLogger.logClear(this);
    }

    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b114f2666183962c45465e159c5deff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b114f2666183962c45465e159c5deff2");
            return;
        }
        // Only the location layer and context are released; aMap and the registered listeners are
        // left as they are.
        if (locationLayer != null) {
            locationLayer.clear();
        }
        // After this, setMyLocationEnabled would pass a null context to the location layer.
        this.context = null;
    }

    @Override
    public void setCameraChangeListener(QcsMap.OnCameraChangeListener listener) {
        // Replaces any previous listener; null simply stops these notifications.
        cameraListener = listener;
    }

    @Override
    public void setMapClickListener(QcsMap.OnMapClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "26ec2895360984cafffd00397df0eb57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "26ec2895360984cafffd00397df0eb57");
            return;
        }
        // Null unregisters the native listener; otherwise each native LatLng is converted with
        // toMapLatLng before it reaches the caller.
        if (listener == null) {
            aMap.setOnMapClickListener(null);
        } else {
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (PatchProxy.isSupport(new Object[]{latLng}, this, patchRedirect, false, "85d478095b809cd7509c807a77bb9525", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{latLng}, this, patchRedirect, false, "85d478095b809cd7509c807a77bb9525");
                        return;
                    }
                    listener.onMapClick(Amap2dConverter.toMapLatLng(latLng));
                }
            });
        }
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "90ba32049fc637788bc5ae7dfd2c9edf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "90ba32049fc637788bc5ae7dfd2c9edf");
            return;
        }
        // Silently ignored until setMapReadyListener or setMyLocationStyle has created the
        // location layer, so call order matters.
        if (locationLayer == null) {
            return;
        }
        // 设置是否开启定位
        locationLayer.setEnabled(enabled, context);
        // 加入打点
        MapApiLogger.logSetMyLocationEnabled(this, enabled);
    }

    @Override
    public void setMapReadyListener(OnMapReadyListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "1b4d5b82ff9b58affff41b183464ce78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "1b4d5b82ff9b58affff41b183464ce78");
            return;
        }
        // 按需创建定位图层
        if (locationLayer == null) {
            // Shares the layer with setMyLocationStyle, so whichever runs first creates it and the
            // other reuses it.
            locationLayer = new LocationController(this);
        }
        // Each call replaces the ready listener held by the layer.
        locationLayer.setListener(listener);
    }

    @Override
    public CameraPosition2 getCameraPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "296cf82aac71df6a413c752f23546470", 4611686018427387904L)) {
            return (CameraPosition2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "296cf82aac71df6a413c752f23546470");
        }
        // Converts the native position into the library's CameraPosition2 on each call, so nothing
        // is cached.
        return Amap2dConverter.toMapCameraPosition(aMap.getCameraPosition());
    }

    @Override
    public void setOnMarkerClickListener(final QcsMap.OnMarkerClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "ec35ca38bed2546c81ac6cb934cdc73e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "ec35ca38bed2546c81ac6cb934cdc73e");
            return;
        }
        // Null unregisters the native listener so that later clicks fall back to the map's own
        // behaviour.
        if (listener == null) {
            aMap.setOnMarkerClickListener(null);
        } else {
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (PatchProxy.isSupport(new Object[]{marker}, this, patchRedirect, false, "e96bfee10eab0b9b5b934a7152976215", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{marker}, this, patchRedirect, false, "e96bfee10eab0b9b5b934a7152976215")).booleanValue();
                    }
                    // 找不到对应的Marker时不消费点击事件
                    Marker2 m = markerManager.findListener(marker);
                    // Short-circuits: a native marker without a registered wrapper returns false
                    // without calling the listener, and otherwise the listener's return value
                    // decides whether the click is consumed.
                    return m != null && listener.onMarkerClick(m);
                }
            });
        }
    }

    @Override
    public void setMapLoadedListener(QcsMap.OnMapLoadedListener listener) {
        // Only stored here; the callback registered in initListeners reads it when the map
        // finishes loading.
        mapLoadedListener = listener;
    }

    @Override
    public Marker2 addMarker(@NonNull MarkerOptions2 options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, patchRedirect, false, "081c88d92f28f6f45f918c7257d25206", 4611686018427387904L)) {
            return (Marker2) PatchProxy.accessDispatch(new Object[]{options}, this, patchRedirect, false, "081c88d92f28f6f45f918c7257d25206");
        }
        // A null options object returns null despite the annotation, before anything is added to
        // the map.
        if (options == null) {
            return null;
        }
        // 地图添加Marker
        Marker marker = aMap.addMarker(Amap2dConverter.toMarkerOptions(options));
        // If the native map refuses the marker, no wrapper is built or registered.
        if (marker == null) {
            return null;
        }
        // 构造Marker包装对象
        MarkerOverlayImpl markerOverlay = new MarkerOverlayImpl(this, marker, markerManager);
        // The info-window flag is copied from the options onto the wrapper, since the converted
        // native options are not used to carry it.
        markerOverlay.setInfoWindowEnabled(options.isInfoWindowEnabled());
        // 登记到marker管理器中
        markerManager.addListener(markerOverlay);
        // The wrapper is registered before observers hear of it, so an observer can already
        // resolve it through markerManager.
        if (overlayListener != null) {
            overlayListener.onOverlayAdded(markerOverlay);
        }
        MapApiLogger.logAddMarker(this, options, markerOverlay);
        return markerOverlay;
    }

    @Override
    public Polyline2 addPolyline(@NonNull PolylineOptions2 options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, patchRedirect, false, "4433c9c21594f8f03ec1fb1eb699d9dc", 4611686018427387904L)) {
            return (Polyline2) PatchProxy.accessDispatch(new Object[]{options}, this, patchRedirect, false, "4433c9c21594f8f03ec1fb1eb699d9dc");
        }
        if (options == null) {
            return null;
        }
        // Follows the same null checks as addMarker: null options or a null native polyline both
        // return null.
        Polyline polyline = aMap.addPolyline(Amap2dConverter.toPolylineOptions(options));
        if (polyline == null) {
            return null;
        }
        PolylineAdapter polylineAdapter = new PolylineAdapter(this, polyline, options);
        // Keyed by the native polyline so it can be mapped back to the wrapper; the wrapper also
        // keeps the original options.
        polylines.put(polyline, polylineAdapter);
        if (overlayListener != null) {
            overlayListener.onOverlayAdded(polylineAdapter);
        }
        MapApiLogger.logAddPolyline(this, options, polylineAdapter);
        return polylineAdapter;
    }

    @Override
    public float getZoomLevel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "84f156c151f1602b00b1e19d51444c99", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "84f156c151f1602b00b1e19d51444c99")).floatValue();
        }
        CameraPosition cameraPosition = aMap.getCameraPosition();
        // Returns 0 when the native map has no camera position.
        return cameraPosition != null ? cameraPosition.zoom : 0;
    }

    @Override
    public void animateCamera(@NonNull MapListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "6237b9920bce2fec645e4c533a442487", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "6237b9920bce2fec645e4c533a442487");
            return;
        }
        // Uses a 500 ms animation with no completion callback.
        animateCamera(listener, 500l, null);
    }

    public void animateCamera(@NonNull MapListener listener, long duration, final QcsMap.CancelableCallback callback) {
        if (PatchProxy.isSupport(new Object[]{listener, new Long(duration), callback}, this, patchRedirect, false, "1b4bbef4d7e9a00c229fafdededba573", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Long(duration), callback}, this, patchRedirect, false, "1b4bbef4d7e9a00c229fafdededba573");
            return;
        }
        // Null listener returns at once, so no move notification is sent and no animation starts.
        if (listener == null) {
            return;
        }
        // As in moveCamera, move listeners hear onCameraMoveAnimating(false) before the animation
        // begins.
        setCameraMoving(false);
        CameraUpdate update = Amap2dConverter.toCameraUpdate((MapCameraUpdate) listener, businessHub);
        if (update != null) {
            // 执行动画
            if (callback == null) {
                // Without a caller callback, null is passed so the native map needs no wrapper.
                aMap.animateCamera(update, duration, null);
            } else {
                // The wrapper forwards onFinish and onCancel one to one to the caller's callback.
                aMap.animateCamera(update, duration, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f6881b40e48d106c2fb9f864dd1a160", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f6881b40e48d106c2fb9f864dd1a160");
                            return;
                        }
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "abc4db4af3a0bd1b7591b5d808938f37", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "abc4db4af3a0bd1b7591b5d808938f37");
                            return;
                        }
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            }
            // Logged only when a non-null update was actually animated.
            MapApiLogger.logAnimateCamera(this, listener);
        }
    }

    @Override
    public void setZoomLevel(float zoomLevel) {

    }

    @Override
    public void setMapType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, "af4ee9a7ed43da3a76f7a491adbe1f0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, "af4ee9a7ed43da3a76f7a491adbe1f0b");
            return;
        }
        // The library's integer type is mapped to the native constant by
        // Amap2dConverter.toMapType.
        aMap.setMapType(Amap2dConverter.toMapType(type));
    }

    @Override
    public void setPadding(int horizontal, int vertical) {

    }

    @Override
    public void setOnInfoWindowClickListener(final QcsMap.OnInfoWindowClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "96f2af741d56cba676b2e7fcbc1dab32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "96f2af741d56cba676b2e7fcbc1dab32");
            return;
        }
        // Null unregisters the native listener; otherwise the native marker is resolved through
        // markerManager first.
        if (listener == null) {
            aMap.setOnInfoWindowClickListener(null);
        } else {
            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    if (PatchProxy.isSupport(new Object[]{marker}, this, patchRedirect, false, "96a70d3b2cd281d52704f95b55b2edd7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{marker}, this, patchRedirect, false, "96a70d3b2cd281d52704f95b55b2edd7");
                        return;
                    }
                    // 查找对应的Marker对象，只有不是null，才会真正执行
                    Marker2 m = markerManager.findListener(marker);
                    if (m != null) {
                        listener.onInfoWindowClick(m);
                    }
                }
            });
        }
    }

    @Override
    public void setCustomStyle(String style) {

    }

    @Override
    public void setColorScheme(ColorScheme colorScheme) {

    }

    @Override
    public void setInfoWindowAdapter(final QcsMap.InfoWindowAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, "9baeee74fc6be4e443770b4da2ab7f24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, "9baeee74fc6be4e443770b4da2ab7f24");
            return;
        }
        // Null removes the native adapter, so the map falls back to its default info window.
        if (adapter == null) {
            aMap.setInfoWindowAdapter(null);
        } else {
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    if (PatchProxy.isSupport(new Object[]{marker}, this, patchRedirect, false, "f1fe84c7708992195edde9fdb3fc52ee", 4611686018427387904L)) {
                        return (View) PatchProxy.accessDispatch(new Object[]{marker}, this, patchRedirect, false, "f1fe84c7708992195edde9fdb3fc52ee");
                    }
                    // An unregistered marker returns null from both methods and the adapter is
                    // never asked.
                    Marker2 m = markerManager.findListener(marker);
                    if (m != null) {
                        View view = adapter.getInfoWindow(m);
                        // A view from the caller that already has its own background is returned
                        // unchanged.
                        if (view != null && view.getBackground() == null) {
                            // 没有背景时设置为透明的白色
                            view.setBackgroundColor(16777215);
                        }
                        return view;
                    }
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    if (PatchProxy.isSupport(new Object[]{marker}, this, patchRedirect, false, "b718a8d856f5839bbf295b38e25ebd7c", 4611686018427387904L)) {
                        return (View) PatchProxy.accessDispatch(new Object[]{marker}, this, patchRedirect, false, "b718a8d856f5839bbf295b38e25ebd7c");
                    }
                    // Unlike getInfoWindow, the contents view is returned as is, without a
                    // background.
                    Marker2 m = markerManager.findListener(marker);
                    if (m != null) {
                        return adapter.getInfoContents(m);
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public void setMaxZoomLevel(float zoomLevel) {

    }

    @Override
    public UiSettings getUiSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d30194ab089ccaf4ce2550634038c9ad", 4611686018427387904L)) {
            return (UiSettings) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d30194ab089ccaf4ce2550634038c9ad");
        }
        // Built once on first call; if the native map returns no settings, null is returned and
        // the next call tries again.
        if (uiSettings == null) {
            com.amap.api.maps2d.UiSettings amapUiSettings = aMap.getUiSettings();
            if (amapUiSettings != null) {
                uiSettings = new UiSettingsAdapter(amapUiSettings);
            }
        }
        return uiSettings;
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {

    }

    @Override
    public Projection2 getProjection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "29428340c600d02c2ed6b0ce7a06952c", 4611686018427387904L)) {
            return (Projection2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "29428340c600d02c2ed6b0ce7a06952c");
        }
        // A new ProjectionAdapter is built on each call, wrapping the current native projection,
        // or null when there is none.
        Projection projection = aMap.getProjection();
        if (projection != null) {
            return new ProjectionAdapter(projection);
        }
        return null;
    }

    @Override
    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        if (PatchProxy.isSupport(new Object[]{myLocationStyle}, this, patchRedirect, false, "14e40186caa3d12882c706db73fd16d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{myLocationStyle}, this, patchRedirect, false, "14e40186caa3d12882c706db73fd16d3");
            return;
        }
        // Null style is ignored and does not create the location layer.
        if (myLocationStyle == null) {
            return;
        }
        // 按需创建定位图层
        if (locationLayer == null) {
            locationLayer = new LocationController(this);
        }
        // The style is applied to the layer whether or not location display has been enabled yet.
        locationLayer.applyOptions(myLocationStyle);
    }

    @Override
    public float getScalePerPixel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "40f53a14eb5b3fa36e243d426c3ab0e3", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "40f53a14eb5b3fa36e243d426c3ab0e3")).floatValue();
        }
        // Passed straight through from the native map without conversion.
        return aMap.getScalePerPixel();
    }

    @Override
    public void takeSnapshot(final QcsMap.OnMapScreenShotListener callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "a10e8449aeace2907614f95f504c43fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "a10e8449aeace2907614f95f504c43fa");
            return;
        }
        // Null callback returns early, so no screenshot is requested.
        if (callback == null) {
            return;
        }
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (PatchProxy.isSupport(new Object[]{bitmap}, this, patchRedirect, false, "885a30042c4c0a7412c7fe96323d70f6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{bitmap}, this, patchRedirect, false, "885a30042c4c0a7412c7fe96323d70f6");
                    return;
                }
                // The bitmap is forwarded as received; a null bitmap reaches the callback
                // unchanged.
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9760ef68e47c636be0898d2485cabfa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9760ef68e47c636be0898d2485cabfa7");
            return;
        }
        // The native setting is applied first, then the new state is logged.
        aMap.setTrafficEnabled(enabled);
        MapApiLogger.logSetTrafficEnabled(this, enabled);
    }

    @Override
    public Polygon2 addPolygon(PolygonOptions2 options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, patchRedirect, false, "bf3bf9e54eb2f0cf3ba595a5a1db3e1a", 4611686018427387904L)) {
            return (Polygon2) PatchProxy.accessDispatch(new Object[]{options}, this, patchRedirect, false, "bf3bf9e54eb2f0cf3ba595a5a1db3e1a");
        }
        if (options == null) {
            return null;
        }
        // Same null checks as addMarker; unlike markers and polylines, the added polygon is not
        // logged and no map of polygon wrappers is kept.
        Polygon polygon = aMap.addPolygon(Amap2dConverter.toPolygonOptions(options));
        if (polygon == null) {
            return null;
        }
        PolygonAdapter polygonAdapter = new PolygonAdapter(this, polygon);
        if (overlayListener != null) {
            overlayListener.onOverlayAdded(polygonAdapter);
        }
        return polygonAdapter;
    }

    @Override
    public TileOverlay addTileOverlay(HeatmapOptions options) {
        return null;
    }

    @Override
    public Circle2 addCircle(CircleOptions2 options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, patchRedirect, false, "4094b5887d9a0256441fffea336b34c0", 4611686018427387904L)) {
            return (Circle2) PatchProxy.accessDispatch(new Object[]{options}, this, patchRedirect, false, "4094b5887d9a0256441fffea336b34c0");
        }
        if (options == null) {
            return null;
        }
        // Same null checks as addPolygon; the circle wrapper is reported to overlayListener but
        // not logged or stored here.
        Circle circle = aMap.addCircle(Amap2dConverter.toCircleOptions(options));
        if (circle == null) {
            return null;
        }
        CircleOverlayImpl circleOverlay = new CircleOverlayImpl(this, circle);
        if (overlayListener != null) {
            overlayListener.onOverlayAdded(circleOverlay);
        }
        return circleOverlay;
    }

    /**
     * The caller chooses T; asking for any type the native AMap is not assignable to fails with
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T unwrap() {
        return (T) aMap;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, patchRedirect, false, "f8b1dbe8e9bffe4a34c5537f0097855e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, patchRedirect, false, "f8b1dbe8e9bffe4a34c5537f0097855e");
            return;
        }
        // Converted once and shared by every listener, in a fixed order: the single listener, then
        // move listeners with the current moving flag, then the listener set.
        CameraPosition2 cp = Amap2dConverter.toMapCameraPosition(cameraPosition);
        if (cameraListener != null) {
            cameraListener.onCameraChange(cp);
        }
        if (moveListeners != null && !moveListeners.isEmpty()) {
            for (QcsMap.OnCameraMoveListener moveListener : moveListeners) {
                moveListener.onCameraMoveStart(cp, cameraMoving);
            }
        }
        if (cameraListeners != null && !cameraListeners.isEmpty()) {
            for (QcsMap.OnCameraChangeListener listener : cameraListeners) {
                listener.onCameraChange(cp);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, patchRedirect, false, "1bd362dd9f1d32078a99900b047ea2dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, patchRedirect, false, "1bd362dd9f1d32078a99900b047ea2dd");
            return;
        }
        // Same order as onCameraChange; move listeners receive onCameraMoveEnd with the flag as
        // last set by setCameraMoving.
        CameraPosition2 cp = Amap2dConverter.toMapCameraPosition(cameraPosition);
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(cp);
        }
        // 执行move end回调
        if (moveListeners != null && !moveListeners.isEmpty()) {
            for (QcsMap.OnCameraMoveListener moveListener : moveListeners) {
                moveListener.onCameraMoveEnd(cp, cameraMoving);
            }
        }
        if (cameraListeners != null && !cameraListeners.isEmpty()) {
            for (QcsMap.OnCameraChangeListener listener : cameraListeners) {
                listener.onCameraChangeFinish(cp);
            }
        }
    }

    public void invalidate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab7334a22cd6b2a430676ffa5fa80e05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab7334a22cd6b2a430676ffa5fa80e05");
            return;
        }
        // Null-checked here, although the constructor always stores the map it was given.
        if (aMap != null) {
            aMap.invalidate();
        }
    }


}

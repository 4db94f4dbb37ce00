/*
 * Extends the Tencent map view with int-keyed registries of circles, markers, polygons and
 * polylines, a location feed and camera helpers. startLocating obtains a LocationLoader from the
 * environment and passes this view as its listener, so fixes arrive in onLocationUpdate, which
 * fills a zero bearing from the compass and hands the fix to the map. addMapListeners records the
 * camera position on each change, and animateBearing and animateTilt build on that record.
 * releaseMap tears down in order: it stops locating, empties the registries, detaches map
 * listeners and clears the map, then destroys the view.
 */
package com.meituan.mmp.lib.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

/**
 * Implements MapLocationListener so startLocating can register this view itself with the
 * LocationLoader.
 */
public class MMPMapView extends MapView implements MapLocationListener {
    /**
     * Read by the PatchProxy check at the top of every method; when isSupport accepts the call,
     * accessDispatch runs in place of the body and the method returns at once.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The four registries are created empty in both constructors and are only ever emptied here,
     * in clearOverlays; entries are added through the getters.
     */
    private SparseArray<Circle> circles;
    /**
     * Stays null until the camera listener set in addMapListeners fires; while it is null,
     * animateBearing and animateTilt do nothing.
     */
    private CameraPosition cameraPosition;
    private SparseArray<Marker> markers;
    private SparseArray<Polygon> polygons;
    private SparseArray<Polyline> polylines;
    private boolean active;
    /**
     * Non-null exactly while locating; it is read and written only inside synchronized blocks on
     * this view.
     */
    private LocationLoader locationLoader;

    public MMPMapView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2068b4d0f5f3a6bf3fab99e3627b7534", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2068b4d0f5f3a6bf3fab99e3627b7534");
            return;
        }
        // Both constructors set up the same state after their super call, so a change here must be
        // made in the other constructor too.
        this.active = false;
        this.markers = new SparseArray<>();
        this.polylines = new SparseArray<>();
        this.circles = new SparseArray<>();
        this.polygons = new SparseArray<>();
    }

    public MMPMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7ae8329d93c466468de9ad1ba2f2dc70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7ae8329d93c466468de9ad1ba2f2dc70");
            return;
        }
        this.active = false;
        this.markers = new SparseArray<>();
        this.polylines = new SparseArray<>();
        this.circles = new SparseArray<>();
        this.polygons = new SparseArray<>();
    }

    /**
     * Each getter returns the field's own SparseArray, not a copy, so a caller's edits change this
     * view's registry.
     */
    public final SparseArray<Circle> getCircles() {
        return this.circles;
    }

    public final SparseArray<Marker> getMarkers() {
        return this.markers;
    }

    public final SparseArray<Polygon> getPolygons() {
        return this.polygons;
    }

    public SparseArray<Polyline> getPolylines() {
        return this.polylines;
    }

    public void startLocating() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "07e9cf7b85fc2d5f0b642e1cb3cc42aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "07e9cf7b85fc2d5f0b642e1cb3cc42aa");
            return;
        }
        // Locking on this lets a concurrent startLocating and stopLocating see a consistent
        // locationLoader, and the null check makes repeated starts do nothing.
        synchronized (this) {
            if (this.locationLoader == null) {
                this.locationLoader = MMPEnvHelper.getEnvInfo().newLocationLoader();
                // Fixes are requested in the WGS84 coordinate system and delivered to
                // onLocationUpdate on this view.
                this.locationLoader.start(this, "wgs84");
                // Compass registration is paired with the unregister in stopLocating, so
                // onLocationUpdate has a heading to fall back on.
                CompassManager.getInstance().register();
            }
        }
    }

    public void stopLocating() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e7eb948312f48810f68364e6f08e3642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e7eb948312f48810f68364e6f08e3642");
            return;
        }
        synchronized (this) {
            if (this.locationLoader != null) {
                this.locationLoader.stop();
                CompassManager.getInstance().unregister();
                // Clearing the field after stop lets a later startLocating create a fresh loader
                // instead of returning early.
                this.locationLoader = null;
            }
        }
    }

    public void releaseMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ddd6c5648ecf0150883d6b6e86a99f8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddd6c5648ecf0150883d6b6e86a99f8d");
            return;
        }
        // Locating stops first so that no later fix can install a new location source on a map
        // that is being released.
        stopLocating();
        TencentMap map = getMap();
        // This empties only the local registries; the drawn shapes are removed from the map by
        // map.clear below.
        clearOverlays();
        if (map != null) {
            // Each map callback is set to null so that none of them fires into this view after
            // release.
            map.setOnMapClickListener(null);
            map.setOnMapLoadedCallback(null);
            map.setOnMapLongClickListener(null);
            map.setOnCompassClickedListener(null);
            map.setOnPolylineClickListener(null);
            map.setOnMyLocationChangeListener(null);
            map.setOnMarkerClickListener(null);
            map.setOnMarkerDragListener(null);
            map.setOnInfoWindowClickListener(null);
            map.setOnCameraChangeListener(null);
            map.setOnMapPoiClickListener(null);
            map.setLocationSource(null);
            map.clear();
        }
        // The view is destroyed last, after every step above that still uses getMap.
        super.onDestroy();
    }

    /**
     * Private, and called only from releaseMap in this class.
     */
    private void clearOverlays() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "255de664c44a5ba5fc5ac37b2d186c28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "255de664c44a5ba5fc5ac37b2d186c28");
            return;
        }
        this.circles.clear();
        this.markers.clear();
        this.polygons.clear();
        this.polylines.clear();
    }

    @Override
    public void onLocationUpdate(int i, Location location, String str) {
        // Only status code 0 is handled; any other code leaves the map unchanged.
        Object[] objArr = {Integer.valueOf(i), location, str};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9fef5ca912baca1710cb086fcd6137de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9fef5ca912baca1710cb086fcd6137de");
        } else if (i == 0) {
            // Fall back to the compass heading when the fix carries no bearing
            if (((int) location.getBearing()) == 0) {
                // Because of the int cast, a bearing such as 0.6 truncates to 0 and is also
                // replaced by the compass reading.
                location.setBearing(CompassManager.getInstance().getBearing());
            }
            TencentMap map = getMap();
            if (map != null) {
                // The map shows the fix as its own location.
                map.setLocationSource(new LocationSource() {
                    @Override
                    public void activate(OnLocationChangedListener listener) {
                        // Each fix installs a new source that delivers just that fix when the map
                        // activates it, so deactivate has nothing to release.
                        listener.onLocationChanged(location);
                    }

                    @Override
                    public void deactivate() {
                    }
                });
            }
        }
    }

    /**
     * The passed listener is not referenced in the body; the method's effect is to register the
     * gesture listener and the camera recorder on the map.
     */
    public final void addMapListeners(@NonNull final MapEventListener mapEventListener) {
        Object[] objArr = {mapEventListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "81068f7001622a0083928a9ac70a4c73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "81068f7001622a0083928a9ac70a4c73");
            return;
        }
        // getMap is called with no null check here, unlike the other methods.
        getMap().addTencentMapGestureListener(new TencentMapGestureListener() {
        });
        // The camera's position is kept for animateBearing and animateTilt.
        getMap().setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // Both the in-progress and the finished callbacks overwrite the stored position,
                // so it follows the camera during gestures and animations.
                cameraPosition = position;
            }

            @Override
            public void onCameraChangeFinished(CameraPosition position) {
                cameraPosition = position;
            }
        });
    }

    /**
     * The arguments map in order to latitude, longitude, zoom, tilt and bearing; the camera jumps
     * there with no animation, and nothing happens if there is no map.
     */
    public final void moveCameraTo(float f, float f2, float f3, float f4, float f5) {
        Object[] objArr = {Float.valueOf(f), Float.valueOf(f2), Float.valueOf(f3), Float.valueOf(f4), Float.valueOf(f5)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4d672943ad93664ae5cbb462836e51a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4d672943ad93664ae5cbb462836e51a");
            return;
        }
        TencentMap map = getMap();
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(f, f2), f3, f4, f5)));
        }
    }

    public final void animateBearing(float f) {
        Object[] objArr = {Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a926ea1a9049dae55397f9b40b838e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a926ea1a9049dae55397f9b40b838e9");
            return;
        }
        TencentMap map = getMap();
        if (map != null) {
            CameraPosition position = this.cameraPosition;
            if (position != null) {
                // The animation starts from the last recorded position, keeping its target and
                // zoom and replacing only the bearing; for example, with a stored tilt of 45 and
                // bearing 30, animateBearing(90) animates to bearing 90 with tilt 45.
                map.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                                new CameraPosition.Builder(position)
                                        .tilt(this.cameraPosition.tilt)
                                        .bearing(f)
                                        .build()));
            }
        }
    }

    public final void animateTilt(float f) {
        Object[] objArr = {Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e25727ddd36ac82a9d66edf302c8d916", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e25727ddd36ac82a9d66edf302c8d916");
            return;
        }
        TencentMap map = getMap();
        if (map != null) {
            CameraPosition position = this.cameraPosition;
            if (position != null) {
                // The mirror of animateBearing: the stored bearing is kept and only the tilt is
                // replaced, so a stored tilt of 0 and bearing 120 with animateTilt(40) ends at
                // tilt 40, bearing 120.
                map.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                                new CameraPosition.Builder(position)
                                        .tilt(f)
                                        .bearing(this.cameraPosition.bearing)
                                        .build()));
            }
        }
    }
}

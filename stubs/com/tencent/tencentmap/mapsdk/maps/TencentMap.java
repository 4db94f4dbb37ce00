// Stands in for the Tencent map SDK (a map service, not served): a map: its camera (moved or
// animated at once, the camera listener told), the gesture listeners, the other listeners set,
// and the location source, activated when set, whose last fix is the map's own location.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMapClickListener {
    }

    public interface OnMapLoadedCallback {
    }

    public interface OnMapLongClickListener {
    }

    public interface OnCompassClickedListener {
    }

    public interface OnPolylineClickListener {
    }

    public interface OnMyLocationChangeListener {
    }

    public interface OnMarkerClickListener {
    }

    public interface OnMarkerDragListener {
    }

    public interface OnInfoWindowClickListener {
    }

    public interface OnMapPoiClickListener {
    }

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private final List<TencentMapGestureListener> gestureListeners = new ArrayList<>();
    private final List<Object> listeners = new ArrayList<>();
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private Location myLocation;

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinished(cameraPosition);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        keep(listener);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        keep(callback);
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        keep(listener);
    }

    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        keep(listener);
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        keep(listener);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        keep(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        keep(listener);
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        keep(listener);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        keep(listener);
    }

    public void setOnMapPoiClickListener(OnMapPoiClickListener listener) {
        keep(listener);
    }

    /** Replaces the location source: the old one is deactivated, the new one activated. */
    public void setLocationSource(LocationSource source) {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null) {
            source.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        }
    }

    /** The last fix the location source gave. */
    public Location getMyLocation() {
        return myLocation;
    }

    /** Takes everything drawn off the map. */
    public void clear() {
        listeners.clear();
    }

    private void keep(Object listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}

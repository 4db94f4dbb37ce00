/*
 * Wraps an AMap 2D Polyline together with the PolylineOptions2 it was built from, forwarding
 * geometry and style changes and redrawing the map after each. Removal takes the line off the map,
 * drops it from the map's polylines collection, notifies the optional overlay listener and logs
 * it. setPointAt edits the point list obtained from data.copy() and pushes the whole list through
 * setPoints. data is never reassigned, so each setPointAt call starts again from the points stored
 * in data.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.support.annotation.NonNull;

import com.amap.api.maps2d.model.Polyline;
import com.meituan.qcs.android.map.business.MapApiLogger;
import com.meituan.qcs.android.map.interfaces.Polygon2;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions2;

import java.util.List;

public class PolylineAdapter implements Polygon2 {

    private AmapMapImpl mapView;
    private Polyline polyline;
    /**
     * Options the line was created with; may be null, in which case setPointAt returns without
     * changing anything.
     */
    private PolylineOptions2 data;

    public PolylineAdapter(@NonNull AmapMapImpl mapView, @NonNull Polyline polyline, PolylineOptions2 data) {
        this.mapView = mapView;
        this.polyline = polyline;
        this.data = data;
    }

    @Override
    public void remove() {
        polyline.remove();
        mapView.invalidate();
        // Keeps the map's own polylines collection in step, so it no longer holds this line after
        // removal.
        mapView.polylines.remove(polyline);
        if (mapView.overlayListener != null) {
            mapView.overlayListener.onOverlayRemoved(this);
        }
        MapApiLogger.logRemovePolyline(this);
    }

    @Override
    public <T> T unwrap() {
        return (T) polyline;
    }

    @Override
    public void setPoints(@NonNull List<LatLng> points) {
        polyline.setPoints(AmapConverter.toAmapLatLngList(points));
        mapView.invalidate();
    }

    @Override
    public void setStrokeWidth(float width) {
        polyline.setWidth(width);
        mapView.invalidate();
    }

    @Override
    public void setStrokeColor(int color) {
        polyline.setColor(color);
        mapView.invalidate();
    }

    @Override
    public void setZIndex(float zIndex) {
        polyline.setZIndex(zIndex);
        mapView.invalidate();
    }

    @Override
    public void setVisible(boolean visible) {
        polyline.setVisible(visible);
        mapView.invalidate();
    }

    @Override
    public void setPointAt(int index, LatLng point) {
        if (data == null) {
            return;
        }
        final List<LatLng> points = data.copy().getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }
        final int size = points.size();
        // Clamps index into 0..size-1: with 5 points, -3 becomes 0 and 9 becomes 4.
        index = Math.min(Math.max(0, index), Math.max(size - 1, 0));
        // every point before the clamped index is moved onto the point at that index
        points.set(index, point);
        // Example: points A,B,C,D with index 2 and new point P give P,P,P,D.
        LatLng replace = points.get(index);
        for (int i = 0; i < index; i++) {
            points.set(i, replace);
        }
        setPoints(points);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PolylineAdapter that = (PolylineAdapter) o;
        // Equality depends only on the wrapped AMap polyline, not on the options or map held;
        // hashCode uses the same polyline, so the two agree.
        return polyline.equals(that.polyline);
    }

    @Override
    public int hashCode() {
        return polyline.hashCode();
    }
}

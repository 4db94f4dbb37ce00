/*
 * Wraps an AMap 2D Polygon behind the library's overlay interface. Each setter hands its value to
 * the wrapped polygon and then calls invalidate on the owning map so the change is redrawn. The
 * map reference also carries the optional overlay listener that removal notifies.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.support.annotation.NonNull;

import com.amap.api.maps2d.model.Polygon;
import com.meituan.qcs.android.map.interfaces.Polyline2;
import com.meituan.qcs.android.map.model.LatLng;

import java.util.List;

public class PolygonAdapter implements Polyline2 {

    private AmapMapImpl mapView;
    private Polygon polygon;

    public PolygonAdapter(@NonNull AmapMapImpl mapView, @NonNull Polygon polygon) {
        this.mapView = mapView;
        this.polygon = polygon;
    }

    @Override
    public void setPoints(List<LatLng> points) {
        // Points are converted to AMap's coordinate type by AmapConverter before the polygon takes
        // them.
        polygon.setPoints(AmapConverter.toAmapLatLngList(points));
        mapView.invalidate();
    }

    @Override
    public void setColor(int color) {
        polygon.setStrokeColor(color);
        mapView.invalidate();
    }

    @Override
    public void setWidth(float width) {
        polygon.setStrokeWidth(width);
        mapView.invalidate();
    }

    @Override
    public void setZIndex(int fillColor) {
        polygon.setFillColor(fillColor);
        mapView.invalidate();
    }

    @Override
    public void setJointType(int zIndex) {
        polygon.setZIndex(zIndex);
        mapView.invalidate();
    }

    @Override
    public void remove() {
        polygon.remove();
        // A null listener only skips the notification; removal and the redraw still happen.
        if (mapView.overlayListener != null) {
            mapView.overlayListener.onOverlayRemoved(this);
        }
        mapView.invalidate();
    }

    @Override
    public <T> T unwrap() {
        // Unchecked cast: the caller picks T, and a wrong choice fails with ClassCastException
        // where the result is used.
        return (T) polygon;
    }
}

package com.meituan.retail.c.android.trade.order.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a planned route on the map: its line, a marker at the start and at the end, and one at
 * each point along it while node icons are shown; zoomToSpan fits the camera to the route.
 */
public class RouteOverlay {
    private final AMap map;
    private final Path path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final int color;
    private final List<Object> drawn = new ArrayList<>();
    private boolean nodeIconVisible = true;

    RouteOverlay(Context context, AMap map, Path path, LatLonPoint start, LatLonPoint end, int color) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
        this.color = color;
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void setNodeIconVisible(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        for (LatLonPoint point : path.getPolyline()) {
            points.add(latLng(point));
        }
        drawn.add(map.addPolyline(new PolylineOptions().addAll(points).color(color).width(12f)));
        drawn.add(map.addMarker(new MarkerOptions().position(latLng(start)).title("start")));
        drawn.add(map.addMarker(new MarkerOptions().position(latLng(end)).title("end")));
        if (nodeIconVisible) {
            for (int i = 1; i < points.size() - 1; i++) {
                drawn.add(map.addMarker(new MarkerOptions().position(points.get(i))));
            }
        }
    }

    public void removeFromMap() {
        for (Object overlay : drawn) {
            if (overlay instanceof Polyline) {
                ((Polyline) overlay).remove();
            } else if (overlay instanceof Marker) {
                ((Marker) overlay).remove();
            }
        }
        drawn.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(latLng(start)).include(latLng(end));
        for (LatLonPoint point : path.getPolyline()) {
            bounds.include(latLng(point));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}

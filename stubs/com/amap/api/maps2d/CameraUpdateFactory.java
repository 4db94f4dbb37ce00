// Stand-in for AMap 2D map SDK (a map renderer and service): makes camera changes.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static CameraPosition with(CameraPosition p, LatLng target, float zoom) {
        return new CameraPosition(target, zoom, p.tilt, p.bearing);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((p, m) -> with(p, p.target, m.clampZoom(p.zoom + 1)));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((p, m) -> with(p, p.target, m.clampZoom(p.zoom - 1)));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((p, m) -> with(p, p.target, m.clampZoom(zoom)));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((p, m) -> with(p, p.target, m.clampZoom(p.zoom + amount)));
    }

    public static CameraUpdate zoomBy(float amount, Point focus) {
        return zoomBy(amount);
    }

    /** Moves the camera by a number of pixels (1 pixel = the map's scale at the current zoom). */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((p, m) -> {
            double metersPerPixel = m.scaleAt(p.zoom);
            double dLat = -yPixel * metersPerPixel / 111320d;
            double dLng = xPixel * metersPerPixel / (111320d * Math.cos(Math.toRadians(p.target.latitude)));
            return with(p, new LatLng(p.target.latitude + dLat, p.target.longitude + dLng), p.zoom);
        });
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((p, m) -> position);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((p, m) -> with(p, target, p.zoom));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return changeLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((p, m) -> with(p, target, m.clampZoom(zoom)));
    }

    /** Centres on the bounds; the zoom stays (the stand-in has no view size to fit it to). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((p, m) -> with(p, new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), p.zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return newLatLngBounds(bounds, padding);
    }
}

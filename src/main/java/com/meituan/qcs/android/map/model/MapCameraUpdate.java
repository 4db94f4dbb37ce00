package com.meituan.qcs.android.map.model;

import android.graphics.Point;

import com.meituan.qcs.android.map.interfaces.MapListener;

/**
 * A camera change for any map SDK: its type (0 zoom in, 1 zoom out, 2 zoom to, 3 zoom by, 4 zoom by
 * around a point, 5 scroll by pixels, 6 camera position, 7 centre, 8 centre and zoom, 9 bounds
 * with padding, 11 bounds inside view paddings) and the values that type uses; -1 is none.
 */
public class MapCameraUpdate implements MapListener {
    public int type = -1;
    public float zoom;
    public float zoomAmount;
    public Point focusPoint;
    public float xPixel;
    public float yPixel;
    public CameraPosition2 cameraPosition;
    public LatLng center;
    public LatLng zoomCenter;
    public float centerZoom;
    public LatLngBounds2 bounds;
    public int boundsPadding;
    public LatLngBounds2 viewBounds;
    public int horizontalPadding;
    public int verticalPadding;

    /** A type is set and the values it needs are there. */
    public boolean isValid() {
        switch (type) {
            case 6:
                return cameraPosition != null;
            case 7:
                return center != null;
            case 8:
                return zoomCenter != null;
            case 9:
                return bounds != null;
            case 11:
                return viewBounds != null;
            default:
                return type >= 0;
        }
    }

    @Override
    public <T> T unwrap() {
        return null;
    }
}

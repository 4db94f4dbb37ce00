/*
 * Handle to a polygon overlay: setPoints replaces every vertex, setPointAt replaces just the
 * vertex at one index, and the other setters restyle it or hide it.
 */
package com.meituan.qcs.android.map.interfaces;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.model.LatLng;

import java.util.List;

public interface Polygon2 extends MapOverlay {
    void remove();

    void setPoints(@NonNull List<LatLng> points);

    void setVisible(boolean visible);

    void setStrokeWidth(float width);

    void setStrokeColor(int color);

    void setPointAt(int index, LatLng location);

    void setZIndex(float zIndex);

}

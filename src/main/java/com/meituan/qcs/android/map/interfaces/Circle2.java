/*
 * Handle to a circle overlay that a map's addCircle returns; each setter changes the drawn circle,
 * remove takes it off the map, and unwrap yields its native object.
 */
package com.meituan.qcs.android.map.interfaces;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.model.LatLng;

public interface Circle2 extends MapOverlay {

    void setCenter(@NonNull LatLng center);

    void setVisible(boolean visible);

    void setRadius(double radius);

    void setStrokeWidth(float width);

    void setStrokeColor(int color);

    void setFillColor(int color);

    void setZIndex(int zIndex);

    void remove();

}

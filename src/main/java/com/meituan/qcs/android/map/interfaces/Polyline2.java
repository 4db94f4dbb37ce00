/*
 * Handle to a polyline overlay: setPoints replaces its whole path, and the setters restyle the
 * line or set its joint type.
 */
package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.LatLng;

import java.util.List;

public interface  Polyline2 extends MapOverlay {

    void setPoints(List<LatLng> points);

    void setWidth(float width);

    void setColor(int color);

    void setZIndex(int zIndex);

    void remove();

    void setJointType(int type);

}

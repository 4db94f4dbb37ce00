/*
 * One corner of a delivery-area polygon, read from JSON latitude and longitude and turned by
 * toLatLng into an AMap 2D map point.
 */
package com.meituan.retail.c.android.poi.model;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DispatchAreaVertex implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    /** The vertex as a map point, latitude first. */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}

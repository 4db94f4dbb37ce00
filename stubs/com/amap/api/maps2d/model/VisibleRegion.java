// Stand-in for AMap 2D map SDK (a map renderer and service): the part of the map on screen.
package com.amap.api.maps2d.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}

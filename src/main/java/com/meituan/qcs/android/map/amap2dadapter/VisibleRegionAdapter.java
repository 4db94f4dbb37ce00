/*
 * Wraps an AMap 2D VisibleRegion and exposes its latLngBounds as LatLngBounds2, converted through
 * Amap2dConverter on every getBounds call.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import com.amap.api.maps2d.model.VisibleRegion;
import com.meituan.qcs.android.map.interfaces.ProjectionBounds;
import com.meituan.qcs.android.map.model.LatLngBounds2;

public class VisibleRegionAdapter implements ProjectionBounds {

    /**
     * Public and mutable, so reassigning it changes what getBounds and unwrap return.
     */
    public VisibleRegion region;

    public VisibleRegionAdapter(VisibleRegion region) {
        this.region = region;
    }

    @Override
    public LatLngBounds2 getBounds() {
        return Amap2dConverter.toMapBounds(region.latLngBounds);
    }

    @Override
    public <T> T unwrap() {
        return (T) region;
    }
}

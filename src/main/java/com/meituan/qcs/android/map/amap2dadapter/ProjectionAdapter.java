/*
 * Adapts an AMap 2D Projection to the library's Projection2, converting between screen pixels and
 * coordinates. Coordinates pass through Amap2dConverter in both directions, and each
 * getVisibleRegion call wraps the current region in a new VisibleRegionAdapter.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.graphics.Point;

import com.amap.api.maps2d.Projection;
import com.meituan.qcs.android.map.interfaces.Projection2;
import com.meituan.qcs.android.map.interfaces.ProjectionBounds;
import com.meituan.qcs.android.map.model.LatLng;

public class ProjectionAdapter implements Projection2 {

    private Projection projection;

    public ProjectionAdapter(Projection projection) {
        this.projection = projection;
    }

    @Override
    public ProjectionBounds getVisibleRegion() {
        // A new wrapper is built on every call, so results should not be compared by identity.
        return new VisibleRegionAdapter(projection.getVisibleRegion());
    }


    @Override
    public Point toScreenLocation(LatLng latLng) {
        return projection.toScreenLocation(Amap2dConverter.toAmapLatLng(latLng));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return Amap2dConverter.toMapLatLng(projection.fromScreenLocation(point));
    }

    @Override
    public <T> T unwrap() {
        return (T) projection;
    }
}

/*
 * Base for geofence shapes. equals delegates to each subclass's onCompare, and the Location
 * overload wraps the fix in a GeoPoint, so subclasses implement only the GeoPoint check.
 */
package com.meituan.android.common.locate.geofence.model;

import android.location.Location;

public abstract class GeoShape {
    protected final static int ACCURACY_MAX_LIMIT = 200;

    public abstract boolean isValid();

    public abstract boolean onCompare(Object obj);

    public boolean isInFence(Location location, boolean forLot) {
        return isInFence(new GeoPoint(location),forLot);
    }

    public abstract boolean isInFence(GeoPoint point, boolean forLot);

    @Override
    public boolean equals(Object obj) {
        return onCompare(obj);
    }

}

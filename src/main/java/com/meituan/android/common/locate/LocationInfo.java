package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A fix on its way from the locators to the loaders: whether it is a cached one, when the request
 * started and when the fix was got (both elapsedRealtime).
 */
public class LocationInfo {
    public Location location;
    public boolean isCachedLocation;
    public long startTime;
    public long locationGotTime;

    public LocationInfo(Location location, boolean isCachedLocation, long startTime, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.startTime = startTime;
        this.locationGotTime = locationGotTime;
    }

    /** Takes the fixes of a master locator; the answer tells whether the listener keeps loading. */
    public interface LocationInfoListener {
        boolean onLocationGot(LocationInfo locationInfo);
    }
}

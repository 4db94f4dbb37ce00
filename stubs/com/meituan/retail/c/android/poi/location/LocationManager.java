// Stands in for the maker's retail locator (c.android.poi.location, not in the tree): the user's
// last known place, from the app's location cache.
package com.meituan.retail.c.android.poi.location;

import android.location.Location;

import com.meituan.retail.android.poi.location.LocationCache;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** The place last located; null before a location. */
    public Location getLastLocation() {
        return LocationCache.getInstance().getRetailLocation();
    }
}

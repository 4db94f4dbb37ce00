package com.meituan.retail.c.android.poi.model;

import android.location.Location;

/** Where the user was found. */
public class LocationInfo {
    private final Location location;

    public LocationInfo(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}

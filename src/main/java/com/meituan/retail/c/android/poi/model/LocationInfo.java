package com.meituan.retail.c.android.poi.model;

/** A place the locator found: its coordinates and city. */
public class LocationInfo {
    private final double latitude;
    private final double longitude;
    private final long cityId;

    public LocationInfo(double latitude, double longitude, long cityId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getCityId() {
        return cityId;
    }
}

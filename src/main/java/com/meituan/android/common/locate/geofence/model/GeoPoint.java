/*
 * A latitude/longitude point with an optional accuracy radius, validated on construction by
 * LocationUtils.locCorrect, and with no setters. The getX/getY aliases let polygon geometry treat
 * longitude as x and latitude as y, and equality compares coordinates only.
 */
package com.meituan.android.common.locate.geofence.model;

import android.location.Location;

import com.meituan.android.common.locate.util.LocationUtils;

public class GeoPoint {
    private double latitude;
    private double longitude;
    private double accuracy;

    public GeoPoint(double latitude, double longitude) throws IllegalArgumentException {
        // This form gives accuracy 0, so such a point gains no tolerance in the shapes' accuracy
        // checks.
        this(latitude, longitude, 0.0d);
    }

    public GeoPoint(Location location) {
        // The Location's float accuracy is widened to double here.
        this(location.getLatitude(), location.getLongitude(), location.getAccuracy());
    }

    public GeoPoint(double latitude, double longitude, double accuracy) throws IllegalArgumentException {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;

        if (!isValid()) {
            throw new IllegalArgumentException("illegal latitude or longitude");
        }
    }

    public final boolean isValid() {
        return LocationUtils.locCorrect(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public final double getY() {
        return latitude;
    }

    public final double getX() {
        return longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Accuracy is ignored, so two points at the same coordinates with different accuracy are
        // equal.
        return object instanceof GeoPoint && getLatitude() == ((GeoPoint) object).getLatitude()
                && getLongitude() == ((GeoPoint) object).getLongitude();
    }
}

/*
 * Circular geofence that tests whether a point lies within a radius, in meters, of a center, using
 * LocationUtils' meter distance. The constructor rejects any non-positive radius. isInFence first
 * checks the raw distance. Unless forLot is set, it then lets the point's accuracy, capped at
 * ACCURACY_MAX_LIMIT, pull a nearby point inside.
 */
package com.meituan.android.common.locate.geofence.model;

import com.meituan.android.common.locate.util.LocationUtils;

public class GeoCircle extends GeoShape {
    private GeoPoint center;
    private double radius;

    public GeoCircle(GeoPoint center, double radius) throws IllegalArgumentException {
        this.center = center;
        this.radius = radius;
        // Validation runs only here, after both fields are set; setRadius stores whatever value it
        // is given.
        if (!isValid()) {
            throw new IllegalArgumentException("illegal radius");
        }
    }

    @Override
    public final boolean isValid() {
        return (radius > 0);
    }

    @Override
    public boolean isInFence(GeoPoint point, boolean forLot) {
        double distance = LocationUtils.meterDistanceBetweenPoints(center.getLatitude(), center.getLongitude(), point.getLatitude(), point.getLongitude());
        double accuracy = point.getAccuracy();

        // The comparison is strict, so a point exactly on the circle counts as outside at this
        // step.
        boolean tempIsIn = (distance < radius);
        if (tempIsIn) return true;

        if (forLot) return false; //精确判定时不计入精度误差
        if (accuracy > ACCURACY_MAX_LIMIT) accuracy = ACCURACY_MAX_LIMIT; //精度上限矫正

        // Example: radius 100, distance 250, accuracy 500 capped to 200 gives 50 < 100, so inside;
        // with accuracy 100 it gives 150, so outside.
        return (distance - accuracy < radius);
    }

    @Override
    public final boolean onCompare(Object obj) {
        if (obj == this) return true;
        if (obj instanceof GeoCircle) {
            GeoCircle other = (GeoCircle) obj;
            // Radii are compared as exact doubles, and centers compare by coordinates only, so
            // accuracy plays no part.
            return ((center.equals(other.center)) && (radius == other.radius));
        } else {
            return false;
        }
    }

    public GeoPoint getCenter() {
        return center;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}

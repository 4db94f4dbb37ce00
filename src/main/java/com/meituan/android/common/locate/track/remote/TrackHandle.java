package com.meituan.android.common.locate.track.remote;

import android.location.Location;

import com.meituan.android.common.locate.track.SmoothLocModel;
import com.meituan.android.common.locate.util.LocationUtils;

/**
 * Smooths successive fixes: each point is blended with the previous smoothed one by their
 * accuracies (a simple Kalman step), and the heading between them is kept.
 */
public class TrackHandle {
    private double lat;
    private double lng;
    private double acc;
    private double yaw;
    private boolean hasLast;

    public synchronized SmoothLocModel getSmoothLoc(Location location) {
        if (!LocationUtils.locCorrect(location)) {
            return null;
        }
        double newAcc = Math.max(location.getAccuracy(), 1);
        if (!hasLast) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            acc = newAcc;
            hasLast = true;
            return new SmoothLocModel(lat, lng, acc, 1.0, location.getBearing(), location.getBearing(), 0);
        }
        double k = (acc * acc) / (acc * acc + newAcc * newAcc);
        double newLat = lat + k * (location.getLatitude() - lat);
        double newLng = lng + k * (location.getLongitude() - lng);
        double reckon = Math.toDegrees(Math.atan2(newLng - lng, newLat - lat));
        if (reckon < 0) {
            reckon += 360;
        }
        lat = newLat;
        lng = newLng;
        acc = Math.sqrt(k) * newAcc;
        yaw = reckon;
        return new SmoothLocModel(lat, lng, acc, 1 - k, location.getBearing(), yaw, k);
    }
}

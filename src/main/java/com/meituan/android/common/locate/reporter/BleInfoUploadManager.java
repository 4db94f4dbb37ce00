package com.meituan.android.common.locate.reporter;

import android.location.Location;

import com.meituan.android.common.locate.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the gears fixes seen while Bluetooth beacons were scanned, for the beacon upload.
 */
public class BleInfoUploadManager {
    private static final int MAX = 20;
    private static volatile BleInfoUploadManager sInstance;
    private final List<Location> points = new ArrayList<>();

    public static BleInfoUploadManager getsInstance() {
        if (sInstance == null) {
            synchronized (BleInfoUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new BleInfoUploadManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addGearsBlesPoint(Location location) {
        if (!LocationUtils.locCorrect(location)) {
            return;
        }
        points.add(new Location(location));
        while (points.size() > MAX) {
            points.remove(0);
        }
    }

    public synchronized List<Location> takePoints() {
        List<Location> copy = new ArrayList<>(points);
        points.clear();
        return copy;
    }
}

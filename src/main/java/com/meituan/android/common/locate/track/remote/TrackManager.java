package com.meituan.android.common.locate.track.remote;

import android.location.Location;

import com.meituan.android.common.locate.util.LocationUtils;

/**
 * Takes the track points loaders delivered, into the SDK's recent track.
 */
public class TrackManager {

    public void addLoaderTrackPoint(Location location) {
        LocationUtils.addGeoHashFromGears(null, location);
    }
}

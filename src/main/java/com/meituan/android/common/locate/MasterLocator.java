package com.meituan.android.common.locate;

/**
 * Runs the locators for all loaders: started with the first listener, stopped with the last.
 */
public interface MasterLocator {

    /**
     * needCache: hand the last good fix to the listener at once, marked cached. useGps: the
     * listener wants the GPS locator running.
     */
    void addListener(LocationInfo.LocationInfoListener listener, boolean needCache, boolean useGps);

    void removeListener(LocationInfo.LocationInfoListener listener);

    /** Minimum time (ms) and distance (m) between GPS updates. */
    void setGpsInfo(long gpsTimeGap, float gpsDistanceGap);
}

package com.meituan.android.common.locate;

/**
 * LocationInfo for an MtLocation.
 */
public class MtLocationInfo {
    public MtLocation location;
    public boolean isCachedLocation;
    public long startTime;
    public long locationGotTime;

    public MtLocationInfo(MtLocation location, boolean isCachedLocation, long startTime, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.startTime = startTime;
        this.locationGotTime = locationGotTime;
    }
}

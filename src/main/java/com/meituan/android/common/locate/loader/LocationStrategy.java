package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.MtLocationInfo;

/**
 * How a loader treats the fixes it gets: which count, which are good enough, how long it waits
 * and how often it delivers.
 */
public interface LocationStrategy {
    boolean adopt(LocationInfo locationInfo);

    boolean adopt(MtLocationInfo mtLocationInfo);

    boolean goodEnough(LocationInfo locationInfo);

    boolean goodEnough(MtLocationInfo mtLocationInfo);

    /** ms without a delivery after which the loader gives up (sends its cache or null). */
    long getLocationTimeout();

    /** ms between deliveries of interval strategies. */
    long getDeliverInterval();

    long getGpsTimeGap();

    float getGpsDistanceGap();

    /** ms a first non-GPS fix is held back waiting for a GPS one; 0 holds nothing. */
    long getGpsFixFirstWait();
}

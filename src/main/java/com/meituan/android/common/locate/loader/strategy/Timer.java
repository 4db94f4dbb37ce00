package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.util.LocationUtils;

/**
 * Delivers the first good fix at once, then the latest one every deliverInterval until stopped.
 * Only fixes with a valid position count.
 */
public class Timer extends Instant {

    public Timer() {
        super(LocationLoaderFactory.LoadStrategy.timer);
    }

    @Override
    public boolean adopt(LocationInfo info) {
        return super.adopt(info) && LocationUtils.isValidLatLon(info.location);
    }

    @Override
    public boolean adopt(MtLocationInfo info) {
        return super.adopt(info) && LocationUtils.isValidLatLon(info.location);
    }
}

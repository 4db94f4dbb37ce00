package com.meituan.android.common.locate.loader.strategy;

import android.os.SystemClock;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

/**
 * One fix got after the load started: cached fixes and fixes older than the start are refused.
 */
public class Newest extends BaseLocationStrategy {
    private volatile long loadTime;

    public Newest() {
        super(LocationLoaderFactory.LoadStrategy.newest);
        loadTime = SystemClock.elapsedRealtime();
    }

    /** Marks the start of a load (elapsedRealtime). */
    public void updateLoadTime() {
        loadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean adopt(LocationInfo info) {
        return super.adopt(info) && !info.isCachedLocation && info.locationGotTime >= loadTime;
    }

    @Override
    public boolean adopt(MtLocationInfo info) {
        return super.adopt(info) && !info.isCachedLocation && info.locationGotTime >= loadTime;
    }
}

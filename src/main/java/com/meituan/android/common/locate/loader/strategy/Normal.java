package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

/**
 * One fix, then the loader stops. A GPS fix is good enough.
 */
public class Normal extends BaseLocationStrategy {

    public Normal() {
        super(LocationLoaderFactory.LoadStrategy.normal);
    }

    public Normal(LocationLoaderFactory.LoadStrategy loadStrategy) {
        super(loadStrategy);
    }

    @Override
    public boolean goodEnough(LocationInfo info) {
        return info != null && info.location != null && "gps".equals(info.location.getProvider());
    }

    @Override
    public boolean goodEnough(MtLocationInfo info) {
        return info != null && info.location != null && "gps".equals(info.location.getProvider());
    }
}

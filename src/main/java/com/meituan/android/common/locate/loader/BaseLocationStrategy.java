package com.meituan.android.common.locate.loader;

import android.text.TextUtils;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * Defaults of every strategy, and the caller's settings read from a LoadConfig. Any fix that
 * carries a location is adopted.
 */
public abstract class BaseLocationStrategy implements LocationStrategy {
    public static final long DEFAULT_LOCATION_TIMEOUT = 30000L;
    public static final long DEFAULT_DELIVER_INTERVAL = 1000L;
    public static final long DEFAULT_GPS_TIME_GAP = 1000L;
    public static final float DEFAULT_GPS_DISTANCE_GAP = 0F;

    public boolean isNeedGps = true;
    public boolean isGearsResultNeedBearingAuto = false;
    public boolean isGearsResultNeedBearingForce = false;

    protected LocationLoaderFactory.LoadStrategy loadStrategy;
    protected long locationTimeout = -1;
    protected long deliverInterval = DEFAULT_DELIVER_INTERVAL;
    protected long gpsTimeGap = DEFAULT_GPS_TIME_GAP;
    protected float gpsDistanceGap = DEFAULT_GPS_DISTANCE_GAP;
    protected long gpsFixFirstWait = 0;

    public BaseLocationStrategy() {
    }

    public BaseLocationStrategy(LocationLoaderFactory.LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
    }

    public LocationLoaderFactory.LoadStrategy getLoadStrategy() {
        return loadStrategy;
    }

    /** Reads the settings the caller gave; a missing or unreadable one keeps its default. */
    public void applyConfig(LoadConfig config) {
        if (config == null) {
            return;
        }
        locationTimeout = readLong(config, "locationTimeout", locationTimeout);
        deliverInterval = readLong(config, "deliverInterval", deliverInterval);
        long minTime = readLong(config, "gpsMinTime", gpsTimeGap);
        if (minTime > 0) {
            gpsTimeGap = minTime;
        }
        String distance = config.get("gpsMinDistance");
        if (!TextUtils.isEmpty(distance)) {
            try {
                float d = Float.parseFloat(distance);
                if (d > 0) {
                    gpsDistanceGap = d;
                }
            } catch (NumberFormatException e) {
                LogUtils.log(e);
            }
        }
        gpsFixFirstWait = readLong(config, "gpsFixFirstWait", gpsFixFirstWait);
        String needGps = config.get("isNeedGps");
        if (!TextUtils.isEmpty(needGps)) {
            isNeedGps = Boolean.parseBoolean(needGps);
        }
    }

    private static long readLong(LoadConfig config, String key, long fallback) {
        String value = config.get(key);
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            LogUtils.log(e);
            return fallback;
        }
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        return locationInfo != null && locationInfo.location != null;
    }

    @Override
    public boolean adopt(MtLocationInfo mtLocationInfo) {
        return mtLocationInfo != null && mtLocationInfo.location != null;
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        return false;
    }

    @Override
    public boolean goodEnough(MtLocationInfo mtLocationInfo) {
        return false;
    }

    @Override
    public long getLocationTimeout() {
        return locationTimeout > 0 ? locationTimeout : DEFAULT_LOCATION_TIMEOUT;
    }

    @Override
    public long getDeliverInterval() {
        return deliverInterval;
    }

    @Override
    public long getGpsTimeGap() {
        return gpsTimeGap;
    }

    @Override
    public float getGpsDistanceGap() {
        return gpsDistanceGap;
    }

    @Override
    public long getGpsFixFirstWait() {
        return gpsFixFirstWait;
    }
}

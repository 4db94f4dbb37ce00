package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.meituan.android.common.locate.locator.AbstractLocator;
import com.meituan.android.common.locate.locator.FullSpeedLocator;
import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.locator.GpsLocator;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.LocateSdkVersionProvider;
import com.meituan.android.common.locate.util.CrashReporter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * The master locator: the GPS locator (system LocationManager) and the gears locator (network)
 * run while loaders listen; every fix goes to every listener, and the last good one is kept as
 * the cache.
 */
public class MasterLocatorImpl implements MasterLocator, AbstractLocator.LocatorMsgHandler {
    private final Context context;
    private final GpsLocator gpsLocator;
    private final AbstractLocator gearsLocator;
    private final Map<LocationInfo.LocationInfoListener, Boolean> listeners = new ConcurrentHashMap<>();
    private volatile FullSpeedLocator.LocationEventHub fastLocator;
    private volatile long startTime;
    private volatile Location cachedLocation;
    private volatile long cachedLocationGotTime;

    public MasterLocatorImpl(Context context, OkHttpClient okHttpClient, String authKey, int requestCityId, int processId) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        ContextProvider.setContext(this.context);
        LocateSdkVersionProvider.init(this.context);
        CrashReporter.init(okHttpClient);
        gpsLocator = new GpsLocator(this.context);
        gpsLocator.addHandler(this);
        GearsLocator gears = null;
        try {
            gears = new GearsLocator(this.context, okHttpClient, this.context.getPackageName(), authKey, requestCityId, processId);
            gears.addHandler(this);
            gpsLocator.addGpsStateListener(gears);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
        gearsLocator = gears;
        if (LocationUtils.sEnableFastLocate) {
            FullSpeedLocator.build(this, requestCityId, GearsLocator.GEARS_URL, 1, okHttpClient);
        }
    }

    @Override
    public void addListener(final LocationInfo.LocationInfoListener listener, boolean needCache, boolean useGps) {
        if (listener == null) {
            return;
        }
        boolean first = listeners.isEmpty();
        listeners.put(listener, useGps);
        if (first) {
            startTime = SystemClock.elapsedRealtime();
            if (gearsLocator != null) {
                gearsLocator.start();
            }
        }
        if (useGps && !gpsLocator.isStarted()) {
            gpsLocator.start();
        }
        final Location cache = cachedLocation;
        if (needCache && LocationUtils.locCorrect(cache)) {
            final long gotTime = cachedLocationGotTime;
            FakeMainThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.containsKey(listener)) {
                        listener.onLocationGot(new LocationInfo(new Location(cache), true, startTime, gotTime));
                    }
                }
            });
        }
    }

    @Override
    public void removeListener(LocationInfo.LocationInfoListener listener) {
        if (listener == null || listeners.remove(listener) == null) {
            return;
        }
        if (listeners.isEmpty()) {
            gpsLocator.stop();
            if (gearsLocator != null) {
                gearsLocator.stop();
            }
        } else if (!listeners.containsValue(Boolean.TRUE)) {
            gpsLocator.stop();
        }
    }

    @Override
    public void setGpsInfo(long gpsTimeGap, float gpsDistanceGap) {
        gpsLocator.setGpsInfo(gpsTimeGap, gpsDistanceGap);
    }

    public void setFastLocator(FullSpeedLocator.LocationEventHub hub) {
        this.fastLocator = hub;
    }

    /** A fix of the fast locator: cached in its hub and handed to the listeners like any other. */
    public void notifyLocation(MtLocation location, long requestStartTime, FullSpeedLocator.LocationEventHub hub) {
        LocationInfo info = new LocationInfo(location, false, requestStartTime, SystemClock.elapsedRealtime());
        if (hub != null && LocationUtils.isValidLatLon(location)) {
            hub.updateCache(info);
        }
        dispatch(info);
    }

    @Override
    public void onLocatorMsg(AbstractLocator locator, Location location) {
        dispatch(new LocationInfo(location, false, startTime, SystemClock.elapsedRealtime()));
    }

    private void dispatch(LocationInfo info) {
        if (LocationUtils.locCorrect(info.location)) {
            cachedLocation = info.location;
            cachedLocationGotTime = info.locationGotTime;
            FullSpeedLocator.LocationEventHub hub = fastLocator;
            if (hub != null) {
                hub.updateCache(info);
            }
        }
        for (LocationInfo.LocationInfoListener listener : listeners.keySet()) {
            try {
                listener.onLocationGot(info);
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
            }
        }
    }

    public Location getCachedLocation() {
        return cachedLocation;
    }
}

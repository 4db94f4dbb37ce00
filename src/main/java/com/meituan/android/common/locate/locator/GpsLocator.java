package com.meituan.android.common.locate.locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.provider.CacheLocationInfoProvider;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's GPS, through the system LocationManager: each fix is kept as the GPS cache, told to
 * the GPS state listeners and handed on marked step 1, type 0 (LocatorEvent.TYPEGPS).
 */
public class GpsLocator extends AbstractLocator {
    private final LocationManager locationManager;
    private final List<IGpsStateListener> gpsStateListeners = new CopyOnWriteArrayList<>();
    private long minTime = IGpsStateListener.GPS_NOTIFY_INTERVAL;
    private float minDistance = IGpsStateListener.GPS_NOTIFY_DISTANCE;
    private boolean requesting;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onGpsLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (IGpsStateListener l : gpsStateListeners) {
                l.onGpsEnable();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (IGpsStateListener l : gpsStateListeners) {
                l.onGpsDisable();
            }
        }
    };

    public GpsLocator(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addGpsStateListener(IGpsStateListener l) {
        if (l != null) {
            gpsStateListeners.add(l);
        }
    }

    /** New update gaps; a running request is renewed with them. */
    public synchronized void setGpsInfo(long minTime, float minDistance) {
        if (this.minTime == minTime && this.minDistance == minDistance) {
            return;
        }
        this.minTime = minTime;
        this.minDistance = minDistance;
        if (requesting) {
            removeUpdates();
            requestUpdates();
        }
    }

    @Override
    protected int onStart() {
        requestUpdates();
        return LocatorEvent.TYPEGPS;
    }

    @Override
    protected void onStop() {
        removeUpdates();
    }

    @SuppressLint("MissingPermission")
    private synchronized void requestUpdates() {
        if (locationManager == null || requesting) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance,
                    listener, FakeMainThread.getInstance().getLooper());
            requesting = true;
        } catch (Throwable e) {
            LogUtils.d("GpsLocator request updates failed: " + e.getMessage());
        }
    }

    private synchronized void removeUpdates() {
        if (locationManager == null || !requesting) {
            return;
        }
        try {
            locationManager.removeUpdates(listener);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
        requesting = false;
    }

    private void onGpsLocation(Location location) {
        if (location == null) {
            return;
        }
        CacheLocationInfoProvider.setLastGpsCachedLocation(location, SystemClock.elapsedRealtime());
        for (IGpsStateListener l : gpsStateListeners) {
            l.onGpsResultGot(location);
        }
        MtLocation mtLocation = new MtLocation(location, MtLocation.STATUS_OK);
        Bundle extras = mtLocation.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt(LocatorEvent.STEP, LocatorEvent.LOCATIONGETLOCATION);
        extras.putInt(LocatorEvent.TYPE, LocatorEvent.TYPEGPS);
        if (extras.getString("from") == null) {
            extras.putString("from", "gps");
        }
        mtLocation.setExtras(extras);
        notifyLocatorMsg(mtLocation);
    }
}

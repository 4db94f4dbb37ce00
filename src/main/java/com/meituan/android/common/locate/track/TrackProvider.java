/*
 * Throttles incoming location fixes before they are passed on as track points to a TrackManager.
 * Fixes enter through addTrackPoint, which routes only source 2 to addLoaderPoint. That method
 * drops the fix unless a TrackManager is set and pointLegal accepts it. An accepted fix is
 * recorded in the shared trackPoint, handed to the manager and logged. pointLegal and
 * updateTrackPoint keep trackPoint as the last accepted fix, so acceptance depends on the time
 * since that fix. The upload interval starts at 30 seconds and is reloaded from the config
 * preferences whenever ConfigCenter signals a track config change.
 */
package com.meituan.android.common.locate.track;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.track.remote.TrackManager;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrackProvider implements ConfigCenter.ConfigChangeListener {
    /**
     * In each method, when PatchProxy.isSupport returns true, the call is dispatched through this
     * holder and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SharedPreferences sharedPreferences;
    private int trackUploadDistance;
    private long trackUploadInterval;
    private boolean isEnableUploadTracks;
    private TrackManager trackManager;
    private TrackPoint trackPoint;

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile TrackProvider mInstance = null;

    public TrackProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76e70c9fea22d114f81e62804508ad07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76e70c9fea22d114f81e62804508ad07");
            return;
        }
        // These defaults hold until onTrackConfigChange reads stored values; the interval is kept
        // in milliseconds.
        trackUploadDistance = 10;
        trackUploadInterval = 30 * 1000L;
        isEnableUploadTracks = false;
        // Registering lets ConfigCenter call onTrackConfigChange later; the null check there
        // covers a call made before sharedPreferences is assigned on the next line.
        ConfigCenter.addConfigChangeListener(this);
        sharedPreferences = ConfigCenter.getConfigSharePreference();
    }

    /**
     * Until this is called, addLoaderPoint returns early and every fix is discarded.
     */
    public void setTrackManager(@NonNull TrackManager trackManager) {
        this.trackManager = trackManager;
    }

    public static TrackProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "843bb36eaff5899f89826f993e7ca96b", 4611686018427387904L)) {
            return (TrackProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "843bb36eaff5899f89826f993e7ca96b");
        }
        if (mInstance == null) {
            synchronized (TrackProvider.class) {
                if (mInstance == null) {
                    mInstance = new TrackProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so that concurrent callers do not interleave the check-then-update of
     * trackPoint done in addLoaderPoint.
     */
    public synchronized void addTrackPoint(Location location, int from) {
        if (PatchProxy.isSupport(new Object[]{location, new Integer(from)}, this, changeQuickRedirect, false, "3d7a34c2feeb21aa31244b35f01c5319", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location, new Integer(from)}, this, changeQuickRedirect, false, "3d7a34c2feeb21aa31244b35f01c5319");
            return;
        }
        // only type 2 is handled here
        switch (from) {
            case 2:
                addLoaderPoint(location);
                break;
        }
    }

    private void addLoaderPoint(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "67817f73bf947732d62c928f438dbe32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "67817f73bf947732d62c928f438dbe32");
            return;
        }

        // Any failure in filtering, forwarding or logging is swallowed, so the caller continues
        // unaffected.
        try {
            //判断可用性
            if (null == location || null == trackManager) {
                return;
            }
            // Order matters: pointLegal reads the stored time before updateTrackPoint overwrites
            // it with the current time, which restarts the interval.
            if (pointLegal(location)) {
                updateTrackPoint(location);
                trackManager.addLoaderTrackPoint(location);
                Bundle bundle = location.getExtras();
                // Stays empty when the fix carries no extras; Bundle.getString still yields null
                // if the extras lack the key.
                String from = "";
                if (bundle != null) {
                    from = bundle.getString("from");
                }
                LogUtils.d("upload track location: " + location.getLongitude()
                        + "," + location.getLatitude() + " provider "
                        + location.getProvider() + " from " + from);
            }
        } catch (Throwable e) {

        }
    }

    private void updateTrackPoint(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "bdbebe6f4dc2f49816368cfa2aee5e19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "bdbebe6f4dc2f49816368cfa2aee5e19");
            return;
        }
        // On the very first fix, pointLegal has just created trackPoint with these same values, so
        // this only refreshes the time.
        if (trackPoint != null) {
            trackPoint.latitude = location.getLatitude();
            trackPoint.longitude = location.getLongitude();
            trackPoint.time = System.currentTimeMillis();
        }
    }

    private boolean pointLegal(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "a49c63fbc26a822dfcbb8c3b1f646384", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "a49c63fbc26a822dfcbb8c3b1f646384");
        }
        // The first fix ever seen is always accepted and seeds trackPoint.
        if (trackPoint == null) {
            trackPoint = new TrackPoint(location.getLatitude(), location.getLongitude(), System.currentTimeMillis());
            LogUtils.d("NaviInfoManager track point is null");
            return true;
        } else {
            // Rejects a fix when the value LocationUtils.millisecondsBetweenPoints computes from
            // now and the last accepted time is below trackUploadInterval. Rejected fixes leave
            // trackPoint untouched, so the window runs from the last accepted fix, not the last
            // one seen.
            if (location == null || LocationUtils.millisecondsBetweenPoints(System.currentTimeMillis(), trackPoint.time) < trackUploadInterval) {
                return false;
            }
            return true;
        }
    }

    /**
     * Mutable record of the last accepted fix; time is the wall-clock moment of acceptance, not
     * the fix's own timestamp.
     */
    public class TrackPoint {
        public double latitude;
        public double longitude;
        public long time;

        public TrackPoint(double latitude, double longitude, long time) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
        }
    }

    @Override
    public void onLocateConfigChange() {

    }

    @Override
    public void onCollectConfigChange() {

    }

    @Override
    public void onTrackConfigChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c8e851209157994859e8fdea7cf5d9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c8e851209157994859e8fdea7cf5d9e");
            return;
        }
        try {
            // A stored track_filter_loc_time of 45 becomes 45 * 1000 = 45000 ms; absent keys give
            // 10 and 30000 ms, matching the constructor defaults.
            if (sharedPreferences != null) {
                trackUploadDistance = sharedPreferences.getInt("track_filter_loc_distance", 10);
                // stored in seconds
                trackUploadInterval = sharedPreferences.getLong("track_filter_loc_time", 30) * 1000L;
            }
        } catch (Throwable e) {
        }
    }
}

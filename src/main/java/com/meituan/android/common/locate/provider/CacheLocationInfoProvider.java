/*
 * Keeps the latest GPS fix and the time it was recorded in static fields, written by
 * setLastGpsCachedLocation and read back together by getGpsCachedLocationWrapper. Both methods
 * synchronize on the class, so a reader never gets a location paired with a time from a different
 * set call. Lists of wifi scan results and cells are held alongside in volatile fields.
 */
package com.meituan.android.common.locate.provider;

import android.location.Location;
import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CacheLocationInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Location gpsCachedLocation;
    /**
     * -1 means nothing has been stored yet, so a read before any set returns a null location with
     * time -1.
     */
    private static long gpsCachedLocationGotTime = -1;

    private static volatile List<ScanResult> loaderWifiInfo;
    private static volatile List<CellInfo> loaderCellInfo;

    public static class CachelocationWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Location cacheLocation;
        public long time;

        public CachelocationWrapper(Location location, long time) {
            this.cacheLocation = location;
            this.time = time;
        }
    }

    public static synchronized void setLastGpsCachedLocation(Location lastCachedLocation,
            long time) {
        gpsCachedLocation = lastCachedLocation;
        gpsCachedLocationGotTime = time;
    }

    public static synchronized CachelocationWrapper getGpsCachedLocationWrapper() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CacheLocationInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "7497ad2075f057eb22d9347fb92616a8",
                4611686018427387904L)) {
            return (CachelocationWrapper) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "7497ad2075f057eb22d9347fb92616a8");
        }
        // A new wrapper is built on each call, so later sets do not change the fields of a wrapper
        // already returned.
        return new CachelocationWrapper(gpsCachedLocation, gpsCachedLocationGotTime);
    }
}

/*
 * Strategy for the refresh load mode that accepts only location fixes newer than the moment it was
 * built. The constructor records that moment on the elapsed-realtime clock. Both adopt overloads
 * reject a cached fix obtained at or before it, and the LocationInfo overload also rejects any fix
 * whose extras mark an offline source. goodEnough accepts a LocationInfo only from the "mark"
 * provider and never accepts an MtLocationInfo. Each patched method first asks PatchProxy whether
 * a redirect applies and, if so, returns its result in place of the body below.
 */
package com.meituan.android.common.locate.loader.strategy;

import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Refresh extends BaseLocationStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cutoff in elapsed-realtime milliseconds; the comparison against locationGotTime only makes
     * sense if that value uses the same clock base.
     */
    private long createTime;

    public Refresh() {
        super(LocationLoaderFactory.LoadStrategy.refresh);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect handles construction, this body is skipped and createTime stays 0, so
        // any cached fix with a positive got time passes the age check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "86d90075360f07cf7cf0cea0382ec222", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "86d90075360f07cf7cf0cea0382ec222");
        } else {
            // Time since boot is used rather than wall-clock time, so changing the device clock
            // does not move the cutoff.
            this.createTime = SystemClock.elapsedRealtime();
        }
    }

    @Override // com.meituan.android.common.locate.loader.BaseLocationStrategy
    public boolean adopt(LocationInfo locationInfo) {
        Object[] objArr = {locationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07189b0041860fc97cc3d0b267662bfa", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07189b0041860fc97cc3d0b267662bfa")).booleanValue();
        }
        LogUtils.d("Refresh isCachedLocation : " + locationInfo.isCachedLocation);
        LogUtils.d("Refresh locationGotTime : " + locationInfo.locationGotTime + " createTime : " + this.createTime);
        // A fix with no Location object skips the offline check and falls through to the age
        // check.
        if (locationInfo.location != null) {
            Bundle extras = locationInfo.location.getExtras();
            // An offline-sourced fix is rejected whatever its age, before the cache test runs.
            if (extras != null && extras.getString("from") != null && extras.getString("from").startsWith("offline")) {
                return false;
            }
        }
        // Example: with createTime 5000, a cached fix got at 5000 is rejected because ties count
        // as stale, one got at 5001 is adopted, and a non-cached fix is adopted at any time.
        if (locationInfo.isCachedLocation && locationInfo.locationGotTime <= this.createTime) {
            return false;
        }
        return true;
    }

    @Override // com.meituan.android.common.locate.loader.BaseLocationStrategy
    public boolean adopt(MtLocationInfo mtLocationInfo) {
        Object[] objArr = {mtLocationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0987ae1c9745890f35e972e3f8b7b113", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0987ae1c9745890f35e972e3f8b7b113")).booleanValue();
        }
        LogUtils.d("Refresh isCacheMtLocation : " + mtLocationInfo.isCachedLocation);
        LogUtils.d("Refresh locationGotTime : " + mtLocationInfo.locationGotTime + " createTime : " + this.createTime);
        // Same age rule as the LocationInfo overload, without the offline-source check.
        if (mtLocationInfo.isCachedLocation && mtLocationInfo.locationGotTime <= this.createTime) {
            return false;
        }
        return true;
    }

    @Override // com.meituan.android.common.locate.loader.BaseLocationStrategy
    public boolean goodEnough(LocationInfo locationInfo) {
        Object[] objArr = {locationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7598403e86043017dccfe06f80f446d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7598403e86043017dccfe06f80f446d")).booleanValue();
        }
        // The literal goes first in equals, so a null provider yields false instead of throwing.
        if (!"mark".equals(locationInfo.location.getProvider())) {
            return false;
        }
        return true;
    }

    @Override // com.meituan.android.common.locate.loader.BaseLocationStrategy
    public boolean goodEnough(MtLocationInfo mtLocationInfo) {
        // Under this strategy an MtLocationInfo is never good enough, whatever its contents.
        return false;
    }
}

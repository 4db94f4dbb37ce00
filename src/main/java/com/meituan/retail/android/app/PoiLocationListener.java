/*
 * Reacts to a store switch by running three steps in order on the new PoiEntity: send a tracking
 * event, restart store location, and fetch splash data when the splash store asks for it. The
 * first two steps act only for a non-null, valid POI. The third always runs its needFetch check
 * and uses the home address coordinates, or 0.0, 0.0 when no valid home address exists. No state
 * is kept between calls.
 */
package com.meituan.retail.android.app;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.location.PoiLocationHolder;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.app.android.ui.splash.SplashDataStore;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PoiLocationListener implements Poi.StoreChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void reportPoi(PoiEntity poi) {
        Object[] objArr = {poi};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "994eded517d55257744f2b6bcdec572f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "994eded517d55257744f2b6bcdec572f");
            return;
        }
        // Reporting also needs a non-null app context, and if any of the three checks fails
        // nothing is sent.
        if (poi != null && poi.isPOIValid() && AppDelegate.getAppContext() != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("poi_from", poi.getFrom());
            // The user id is read at report time, so it belongs to whoever is logged in when the
            // store changes.
            data.put("userId", RetailAccountManager.getInstance().getUserIdAsString());
            Reporter2.reportEvent(ReportConfig.getInstance().getPageKey(), "c_ey7o4dd", "b_3gob8el5", data);
            return;
        }
    }

    private void refreshLocation(PoiEntity poi) {
        Object[] objArr = {poi};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22936edc78705e4df3f6467788431f4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22936edc78705e4df3f6467788431f4a");
            return;
        }
        if (poi != null && poi.isPOIValid()) {
            PoiLocationHolder.getInstance().startStoreLocation();
        }
    }

    /**
     * 采用观察者模式监听门店切换
     */
    @Override
    public void onStoreChanged(@NonNull PoiEntity poi) {
        Object[] objArr = {poi};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba659c248febe5e0ebbaf6eae06bb828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba659c248febe5e0ebbaf6eae06bb828");
            return;
        }
        // The three steps run in a fixed order and each takes only the POI, so no step depends on
        // another's result.
        reportPoi(poi);
        refreshLocation(poi);
        handleLocation(poi);
    }

    private void handleLocation(PoiEntity poi) {
        Object[] objArr = {poi};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d220003c8cd414eb6a2ab0f357950af0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d220003c8cd414eb6a2ab0f357950af0");
            return;
        }
        RetailLocation location = extractHomeLocation(poi);
        // Nothing is fetched unless needFetch says so, although the home address lookup above runs
        // either way.
        if (SplashDataStore.needFetch()) {
            // Without a usable home address the fetch still goes ahead, with latitude and
            // longitude both 0.0.
            if (location == null) {
                Logger2.info("retail_splash", "handleLocationInfo empty RetailLocation");
                SplashDataStore.fetchSplashData(0.0d, 0.0d);
                return;
            }
            Logger2.info("retail_splash", "handleLocationInfo with RetailLocation");
            SplashDataStore.fetchSplashData(location.getLatitude(), location.getLongitude());
        }
    }

    private RetailLocation extractHomeLocation(PoiEntity poi) {
        Object[] objArr = {poi};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b214680bddb4868502ed4a86245d9109", 4611686018427387904L)) {
            return (RetailLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b214680bddb4868502ed4a86245d9109");
        }
        // An address that exists but fails isValid is treated the same as a missing one and yields
        // null.
        if (poi != null && poi.getHomeAddress() != null && poi.getHomeAddress().isValid()) {
            return poi.getHomeAddress();
        }
        return null;
    }
}

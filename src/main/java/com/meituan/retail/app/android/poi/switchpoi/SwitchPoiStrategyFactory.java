/*
 * Maps a strategy name to a new SwitchPoiHandler2 instance, and picks a different handler class
 * for the normal and app-opened strategies when AppDelegate reports a RetailV or partner app.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchPoiStrategyFactory {
    public static ChangeQuickRedirect patchRedirect;

    public static SwitchPoiHandler2 createStrategy(String strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, null, patchRedirect, true, "835fd57137da429a39df92c2bcd22511", 4611686018427387904L)) {
            return (SwitchPoiHandler2) PatchProxy.accessDispatch(new Object[]{strategy}, null, patchRedirect, true, "835fd57137da429a39df92c2bcd22511");
        }
        if ("SWITCH_STRATEGY_NORMAL".equals(strategy)) {
            // Each call builds a fresh handler, so no handler state is shared between calls.
            return (AppDelegate.isRetailVApp() || AppDelegate.isPartnerApp()) ? new AppNotOpenSwitchPoiHandler() : new SwitchPoiHandler();
        } else if ("SWITCH_STRATEGY_APP_OPENED".equals(strategy)) {
            return (AppDelegate.isRetailVApp() || AppDelegate.isPartnerApp()) ? new AppOpenSwitchPoiHandlerByMaiCai() : new AppOpenSwitchPoiHandler();
        } else {
            // The scan strategy uses one handler for every app type; any other name, including
            // null, returns null, so callers must check the result.
            if ("SWITCH_STRATEGY_SCAN".equals(strategy)) {
                return new ScanSwitchPoiHandler();
            }
            return null;
        }
    }
}

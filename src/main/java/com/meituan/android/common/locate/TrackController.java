/*
 * Keeps one process-wide TrackController that stores an injected NaviInfoManager. getInstance
 * creates that controller lazily under the class lock. getCurrTrackId returns fixed text rather
 * than state.
 */
package com.meituan.android.common.locate;

import com.meituan.android.common.locate.reporter.NaviInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrackController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TrackController controller;
    private NaviInfoManager manager;

    /**
     * Synchronized on the class so concurrent first calls build only one instance. A patch
     * dispatch returns its own object and bypasses the cached one.
     */
    public static synchronized TrackController getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TrackController.changeQuickRedirect;
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "feda41ce7475a0381ec7736211eb0001",
                4611686018427387904L)) {
            return (TrackController) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "feda41ce7475a0381ec7736211eb0001");
        }
        if (controller == null) {
            controller = new TrackController();
        }
        return controller;
    }

    public void startTrack(String marketName, String callerId, String orderId) {}

    public void stopTrack() {}

    /**
     * Stored without a null check; the only reader is the private getter below.
     */
    public void setNaviInfoManager(NaviInfoManager manager) {
        this.manager = manager;
    }

    private NaviInfoManager getNaviInfoManager() {
        return manager;
    }

    public String getCurrTrackId(){
        // Returns the text "NULL", not a null reference, so a caller's null check never matches.
        return "NULL";
    }

}

/*
 * Startup task that registers JudasReporter as the listener of the GAExposeTracker singleton. It
 * also supplies the shared parameters that this reporter adds to each exposure.
 */
package com.meituan.retail.elephant.initimpl.statistics;

import android.app.Application;
import android.support.annotation.NonNull;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.elephant.initimpl.InitTask;

import java.util.Map;

public class JudasInit extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        GAExposeTracker.getInstance().init(application, JudasReporter.getInstance());
    }

    /**
     * Writes three keys into the given map in place, replacing any values already under them.
     * environment is "test" when AppDelegate.isFeatureEnabled() is true, otherwise "market".
     */
    public static void addCommonParams(Map params) {
        params.put("poi_id", PoiManager.getInstance().getPoiId2());
        params.put("stockPoiIds", PoiManager.getInstance().getStockPois2());
        params.put("environment", AppDelegate.isFeatureEnabled() ? "test" : "market");
    }

    @Override
    public String getName() {
        return "judas";
    }
}

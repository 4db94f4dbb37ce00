/*
 * Packages a POI service module and a POI id string as a Runnable, so the update can be queued;
 * run forwards both to RETPoiServiceModule.runUpdatePoiWithId.
 */
package com.meituan.retail.app.android.mrn.bridges;

public final class UpdatePoiWithIdTask implements Runnable {

    private final RETPoiServiceModule module;
    private final String poiId;

    public UpdatePoiWithIdTask(RETPoiServiceModule module, String poiId) {
        this.module = module;
        this.poiId = poiId;
    }

    /**
     * Returns a new task for each call, as a plain Runnable.
     */
    public static Runnable create(RETPoiServiceModule module, String poiId) {
        return new UpdatePoiWithIdTask(module, poiId);
    }

    @Override
    public void run() {
        RETPoiServiceModule.runUpdatePoiWithId(module, poiId);
    }
}

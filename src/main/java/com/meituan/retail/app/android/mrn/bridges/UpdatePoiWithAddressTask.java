/*
 * Packages a POI service module and a ReadableMap address as a Runnable, so the update can be
 * queued; run passes both unchanged to RETPoiServiceModule.runUpdatePoiWithAddress.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.bridge.ReadableMap;

public final class UpdatePoiWithAddressTask implements Runnable {

    private final RETPoiServiceModule module;
    private final ReadableMap map;

    public UpdatePoiWithAddressTask(RETPoiServiceModule module, ReadableMap map) {
        this.module = module;
        this.map = map;
    }

    /**
     * Factory returning a new task for each call, typed as a plain Runnable.
     */
    public static Runnable create(RETPoiServiceModule module, ReadableMap map) {
        return new UpdatePoiWithAddressTask(module, map);
    }

    @Override
    public void run() {
        RETPoiServiceModule.runUpdatePoiWithAddress(module, map);
    }
}

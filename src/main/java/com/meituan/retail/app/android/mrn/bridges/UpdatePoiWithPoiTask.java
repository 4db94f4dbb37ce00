package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.bridge.ReadableMap;

/**
 * Packages a POI service module, a ReadableMap and a boolean as a Runnable, so the update can be
 * queued; run forwards all three unchanged to RETPoiServiceModule.runUpdatePoiWithPoi.
 */
public final class UpdatePoiWithPoiTask implements Runnable {

    private final RETPoiServiceModule module;
    private final ReadableMap map;
    /**
     * Not read here; its meaning depends only on runUpdatePoiWithPoi, which receives it as given.
     */
    private final boolean flag;

    public UpdatePoiWithPoiTask(RETPoiServiceModule module, ReadableMap map, boolean flag) {
        this.module = module;
        this.map = map;
        this.flag = flag;
    }

    public static Runnable create(RETPoiServiceModule module, ReadableMap map, boolean flag) {
        return new UpdatePoiWithPoiTask(module, map, flag);
    }

    @Override
    public void run() {
        RETPoiServiceModule.runUpdatePoiWithPoi(module, map, flag);
    }
}

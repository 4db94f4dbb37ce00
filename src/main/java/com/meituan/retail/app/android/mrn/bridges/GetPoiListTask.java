/*
 * Packages a POI service module and a React Native promise as a Runnable, so the list request can
 * be queued; running it passes both unchanged to RETPoiServiceModule.runGetPoiList.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.bridge.Promise;

public final class GetPoiListTask implements Runnable {

    private final Promise promise;
    private final RETPoiServiceModule module;

    public GetPoiListTask(RETPoiServiceModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    /**
     * Returns the task typed as a plain Runnable, so callers can post it without naming this
     * class.
     */
    public static Runnable create(RETPoiServiceModule module, Promise promise) {
        return new GetPoiListTask(module, promise);
    }

    @Override
    public void run() {
        RETPoiServiceModule.runGetPoiList(module, promise);
    }
}

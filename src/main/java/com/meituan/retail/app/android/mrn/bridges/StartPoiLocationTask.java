/*
 * A Runnable with no fields that calls RETPoiServiceModule.runStartPoiLocation.
 */
package com.meituan.retail.app.android.mrn.bridges;

public final class StartPoiLocationTask implements Runnable {

    public static Runnable getInstance() {
        return INSTANCE;
    }

    /**
     * Holding no state, one shared instance serves every caller of getInstance.
     */
    private static final StartPoiLocationTask INSTANCE = new StartPoiLocationTask();

    @Override
    public void run() {
        RETPoiServiceModule.runStartPoiLocation();
    }
}

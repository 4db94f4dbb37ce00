/*
 * Receives a result string for one keyed atmosphere image load.
 */
package com.meituan.retail.client.android.ui.home.atmosphere;

public interface AtmosphereCallback {

    void onCallback(String key, String data);
}

/*
 * Passes gesture and button toggles through to the wrapped AMap 2D UiSettings. Nothing is cached
 * here, so the wrapped settings object is the only record of the current state.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import com.meituan.qcs.android.map.interfaces.UiSettings;

public class UiSettingsAdapter implements UiSettings {

    /**
     * The AMap settings object that toggles are applied to; set once in the constructor and never
     * replaced.
     */
    private com.amap.api.maps2d.UiSettings settings;

    public UiSettingsAdapter(com.amap.api.maps2d.UiSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        settings.setZoomGesturesEnabled(enabled);
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        settings.setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        settings.setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        settings.setZoomControlsEnabled(enabled);
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        settings.setCompassEnabled(enabled);
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        settings.setMyLocationButtonEnabled(enabled);
    }

    @Override
    public void setZoomControlsEnabled(boolean b) {
    }

    @Override
    public void setScaleControlsEnabled(boolean b) {
    }

    @Override
    public void setLogoEnabled(boolean enabled) {
    }

    @Override
    public <T> T unwrap() {
        // Gives access to the wrapped AMap settings for options this interface does not cover; the
        // cast to T is unchecked.
        return (T) settings;
    }
}

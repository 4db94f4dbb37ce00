package com.meituan.mmp.lib.map;

import android.location.Location;

/**
 * A location loader in the form the host gives it (start a(listener, mode), stop a()); the map
 * and location APIs see it as a LocationLoader.
 */
public interface HostLocationLoader extends LocationLoader {

    void a(HostLocationListener listener, String mode);

    void a();

    @Override
    default void start(final MapLocationListener mapLocationListener, String mode) {
        a(new HostLocationListener() {
            @Override
            public void a(int code, Location location, String message) {
                mapLocationListener.onLocationUpdate(code, location, message);
            }
        }, mode);
    }

    @Override
    default void stop() {
        a();
    }
}

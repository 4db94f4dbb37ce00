package com.meituan.mmp.lib.map;

import android.location.Location;

/**
 * A location loader in the form the host gives it (start a(listener, mode), stop a()); the map
 * and location APIs see it as a LocationLoader.
 */
public interface c extends LocationLoader {

    void a(b listener, String mode);

    void a();

    @Override
    default void start(final MapLocationListener mapLocationListener, String mode) {
        a(new b() {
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

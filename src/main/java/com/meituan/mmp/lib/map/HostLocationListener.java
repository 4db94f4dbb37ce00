package com.meituan.mmp.lib.map;

import android.location.Location;

/**
 * A location listener in the form the host's location loaders use: a code (0 = success), the
 * location (null on failure) and a message.
 */
public interface HostLocationListener {
    void a(int code, Location location, String message);
}

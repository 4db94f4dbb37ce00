/*
 * Declares the callback that receives a status code, a location and a string.
 */
package com.meituan.mmp.lib.map;

import android.location.Location;

public interface MapLocationListener {
    void onLocationUpdate(int i, Location location, String str);
}

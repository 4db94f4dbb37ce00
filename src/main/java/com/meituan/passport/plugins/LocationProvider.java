/*
 * Abstract source for a city id and a Location, which subclasses must supply, plus the shared
 * static redirect field.
 */
package com.meituan.passport.plugins;

import android.location.Location;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class LocationProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    abstract public int getCityId();

    abstract public Location getLocation();
}

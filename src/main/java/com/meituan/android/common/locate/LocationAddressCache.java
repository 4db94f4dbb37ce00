package com.meituan.android.common.locate;

import android.location.Location;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Addresses already looked up, by position rounded to about 100 m (3 decimals); the newest 50.
 */
public class LocationAddressCache {
    private static final int MAX = 50;
    private static final LocationAddressCache INSTANCE = new LocationAddressCache();
    private final Map<String, AddressResult> cache = new LinkedHashMap<String, AddressResult>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, AddressResult> eldest) {
            return size() > MAX;
        }
    };

    public static LocationAddressCache getInstance() {
        return INSTANCE;
    }

    private static String key(Location location) {
        return String.format(java.util.Locale.US, "%.3f,%.3f", location.getLatitude(), location.getLongitude());
    }

    public synchronized AddressResult getAddress(Location location) {
        return location == null ? null : cache.get(key(location));
    }

    public synchronized void putAddress(Location location, AddressResult address) {
        if (location != null && address != null) {
            cache.put(key(location), address);
        }
    }
}

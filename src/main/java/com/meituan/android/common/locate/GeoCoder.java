package com.meituan.android.common.locate;

import android.location.Location;

import java.io.IOException;

/**
 * Reverse geocoding: the address of a fix.
 */
public interface GeoCoder {
    AddressResult getAddress(Location location) throws IOException;
}

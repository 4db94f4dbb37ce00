// Stands in for the store module's event of a location request that ended without a place.
package com.meituan.retail.c.android.poi.event;

/** Locating ended with no place: the locator's code and message. */
public class LocationEndEvent {
    public final int code;
    public final String message;

    public LocationEndEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

// Stands in for the store module's event of a location request that ended without a place.
package com.meituan.retail.c.android.poi.event;

/** Locating ended with no place: the locator's code and message. */
public class LocationEndEvent {
    public final int code;
    public final String message;
    /** The same code and message as the order map and status layout read them. */
    public final Error error;

    public LocationEndEvent(int code, String message) {
        this.code = code;
        this.message = message;
        this.error = new Error(code, message);
    }

    public static class Error {
        public final int code;
        public final String msg;

        Error(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}

// Stands in for the retail location library's failed-location event (package not in the tree).
package com.meituan.retail.c.android.poi.event;

public class LocationEndEvent {
    public final Error error;

    public LocationEndEvent(int code, String msg) {
        this.error = new Error(code, msg);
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

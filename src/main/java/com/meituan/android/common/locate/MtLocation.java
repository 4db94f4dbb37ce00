package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A fix as the locate SDK hands it out: a Location with the status of the attempt. Status 0 is a
 * good fix; other codes name the failure (1 no cell or wifi data or no permission, 2 bad request
 * data, 3 request error, 5 bad response, 7 fast locate failed, 8 locator not ready, 10 request
 * hijacked, 20 timed out).
 */
public class MtLocation extends Location {
    public static final int STATUS_OK = 0;
    public static final int STATUS_TIMEOUT = 20;

    private int statusCode;

    public MtLocation(String provider) {
        super(provider);
    }

    public MtLocation(String provider, int statusCode) {
        super(provider);
        this.statusCode = statusCode;
    }

    public MtLocation(Location location) {
        super(location);
        if (location instanceof MtLocation) {
            this.statusCode = ((MtLocation) location).statusCode;
        }
    }

    public MtLocation(Location location, int statusCode) {
        super(location);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}

package com.meituan.retail.c.android.poi;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.poi.event.LocationEndEvent;
import com.meituan.retail.c.android.poi.model.LocationInfo;

/** The store module's location request as the scan-and-go store page and the order map take it. */
public interface Poi {

    /** A location request still running; cancel drops its callback. */
    interface LocationRequest {
        void cancel();
    }

    /** Told once: the place found, or that locating ended without one (onLocationEnd, which the order map hears as onLocationError). */
    interface LocationCallback {
        void onLocationSuccess(@NonNull LocationInfo locationInfo);

        default void onLocationEnd(@NonNull LocationEndEvent locationEndEvent) {
            onLocationError(locationEndEvent);
        }

        default void onLocationError(@NonNull LocationEndEvent locationEndEvent) {
        }
    }
}

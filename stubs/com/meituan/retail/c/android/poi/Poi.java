// Stands in for the retail location library's store interface of another version (package not in
// the tree): the callback of a location request, as the order map uses it.
package com.meituan.retail.c.android.poi;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.poi.event.LocationEndEvent;
import com.meituan.retail.c.android.poi.model.LocationInfo;

public interface Poi {
    interface LocationCallback {
        void onLocationSuccess(@NonNull LocationInfo locationInfo);

        void onLocationError(@NonNull LocationEndEvent locationEndEvent);
    }

    /** Finds where the user is. */
    interface Locator {
        void startLocate(LocationCallback callback);
    }
}

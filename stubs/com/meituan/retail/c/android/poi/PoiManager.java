// Stands in for the retail location library's store manager of another version (package not in the
// tree): the store and city come from the app's PoiManager, the user's position from the app's
// location cache (LocationManager2) that the location stand-in fills.
package com.meituan.retail.c.android.poi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.retail.c.android.poi.event.LocationEndEvent;
import com.meituan.retail.c.android.poi.model.LocationInfo;

public class PoiManager {
    private static final PoiManager INSTANCE = new PoiManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PoiManager getInstance() {
        return INSTANCE;
    }

    public long getPoiId() {
        return com.meituan.retail.android.poi.PoiManager.getInstance().getPoiId();
    }

    public long getCityId() {
        return com.meituan.retail.android.poi.PoiManager.getInstance().getCityId();
    }

    /** Answers on the main thread with the last position the app holds, or a failure when it holds none. */
    public Poi.Locator getLocator() {
        return callback -> handler.post(() -> {
            Location location = LocationManager2.getInstance().getLocation();
            if (location != null) {
                callback.onLocationSuccess(new LocationInfo(location));
            } else {
                callback.onLocationError(new LocationEndEvent(-1, "Your location isn't known yet"));
            }
        });
    }
}

package com.meituan.retail.c.android.poi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.retail.android.poi.network.LocationManager2;

import com.meituan.retail.c.android.network.client.NetworkClient;
import com.meituan.retail.c.android.poi.event.LocationEndEvent;
import com.meituan.retail.c.android.poi.model.LocationInfo;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.client.android.poi.base.ErrorResponse;

/**
 * The store module's entry as the scan-and-go store page and the order pages use it: the store
 * and city of the app's PoiManager, its locator, which asks the app's store service
 * (android.poi.PoiManager) for the place or reads the app's location cache (LocationManager2),
 * and its API factory, the app's network client.
 */
public class PoiManager {
    private static final PoiManager INSTANCE = new PoiManager();

    private final Locator locator = new Locator();
    private final ApiFactory apiFactory = new ApiFactory();

    public static PoiManager getInstance() {
        return INSTANCE;
    }

    public long getPoiId() {
        return com.meituan.retail.android.poi.PoiManager.getInstance().getPoiId();
    }

    /** Cart: whether the app has a store to deliver from. */
    public boolean hasPoi() {
        return com.meituan.retail.android.poi.PoiManager.getInstance().hasPoi();
    }

    public long getCityId() {
        return com.meituan.retail.android.poi.PoiManager.getInstance().getCityId();
    }

    public Locator getLocator() {
        return locator;
    }

    public ApiFactory getApiFactory() {
        return apiFactory;
    }

    /** Finds the device's place once. */
    public static class Locator {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /** Answers on the main thread with the last position the app holds, or a failure when it holds none (the order map). */
        public void startLocate(@NonNull final Poi.LocationCallback callback) {
            handler.post(() -> {
                Location location = LocationManager2.getInstance().getLocation();
                if (location != null) {
                    callback.onLocationSuccess(new LocationInfo(location.getLatitude(), location.getLongitude(),
                            com.meituan.retail.android.poi.PoiManager.getInstance().getCityId()));
                } else {
                    callback.onLocationEnd(new LocationEndEvent(-1, "Your location isn't known yet"));
                }
            });
        }

        /** Without the app's store service (not set up yet) locating ends at once. */
        public Poi.LocationRequest requestLocation(@NonNull final Poi.LocationCallback callback) {
            com.meituan.retail.android.poi.Poi.PoiService service =
                    com.meituan.retail.android.poi.PoiManager.getInstance().getPoiService();
            if (service == null) {
                callback.onLocationEnd(new LocationEndEvent(-1, "no location service"));
                return () -> { };
            }
            final com.meituan.retail.android.poi.Poi.Cancelable running = service.requestLocation(
                    new com.meituan.retail.android.poi.Poi.LocationCallback() {
                        @Override
                        public void onSuccess(@NonNull RetailLocation location) {
                            callback.onLocationSuccess(new LocationInfo(location.getLatitude(),
                                    location.getLongitude(), location.getCityId()));
                        }

                        @Override
                        public void onError(@NonNull ErrorResponse response) {
                            callback.onLocationEnd(new LocationEndEvent(response.code, response.getErrorMessage()));
                        }
                    });
            return running::cancel;
        }
    }

    /** Makes the store module's service interfaces on the app's network client. */
    public static class ApiFactory {
        public <T> T create(Class<T> service) {
            return NetworkClient.getInstance().create(service);
        }
    }

    /** Group-buy preview: the current store, whose id getPoiId gives. */
    public static PoiManager getCurrentPoi() {
        return getInstance();
    }
}

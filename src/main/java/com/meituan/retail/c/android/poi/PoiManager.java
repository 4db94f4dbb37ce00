package com.meituan.retail.c.android.poi;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.network.client.NetworkClient;
import com.meituan.retail.c.android.poi.event.LocationEndEvent;
import com.meituan.retail.c.android.poi.model.LocationInfo;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.client.android.poi.base.ErrorResponse;

/**
 * The store module's entry as the scan-and-go store page uses it: its locator, which asks the
 * app's store service (android.poi.PoiManager) for the place, and its API factory, the app's
 * network client.
 */
public class PoiManager {
    private static final PoiManager INSTANCE = new PoiManager();

    private final Locator locator = new Locator();
    private final ApiFactory apiFactory = new ApiFactory();

    public static PoiManager getInstance() {
        return INSTANCE;
    }

    public Locator getLocator() {
        return locator;
    }

    public ApiFactory getApiFactory() {
        return apiFactory;
    }

    /** Finds the device's place once. */
    public static class Locator {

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
}

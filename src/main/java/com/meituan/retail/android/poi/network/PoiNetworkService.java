package com.meituan.retail.android.poi.network;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.network.ServiceProvider;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.processor.CachedPoiProcessor;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiLocationInfo;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.client.android.poi.base.ErrorResponse;

import rx.Subscription;

/**
 * The store service behind PoiManager.getPoiService(). A store request asks the backend's LBS
 * endpoint for the stores at the request's address (else its location, else the last known
 * location, else by strategy alone) and answers with a PoiEntity built from the reply. A request
 * marked "last" falls back to the cached selected store on failure.
 */
public class PoiNetworkService implements Poi.PoiService {

    private final ServiceProvider serviceProvider;

    public PoiNetworkService(@NonNull ServiceProvider serviceProvider, @Nullable LocationLoaderFactory locationLoaderFactory) {
        this.serviceProvider = serviceProvider;
        LocationManager2.setLoaderFactory(locationLoaderFactory);
    }

    @Override
    public Poi.Cancelable load(PoiRequest request) {
        final Poi.PoiCallback callback = request.isLast()
                ? new CachedPoiProcessor(request) : request.getCallback();

        Location location = request.getLocation();
        final PoiEntity entity = new PoiEntity(1);
        entity.setRequestStrategy(request.getStrategy());
        if (request.getAddress() != null) {
            location = new Location("address");
            location.setLatitude(request.getAddress().latitude);
            location.setLongitude(request.getAddress().longitude);
            entity.getHomeAddress().setPoiName(request.getAddress().name);
            entity.getHomeAddress().setAddress(request.getAddress().name);
        } else if (location == null) {
            location = LocationCache.getInstance().getRetailLocation();
        }

        IPoiService service = serviceProvider.getService(IPoiService.class);
        rx.Observable<com.meituan.retail.c.android.model.base.ResponseEntity<PoiLocation, ResponseError>> call;
        if (location != null) {
            entity.setAction(2);
            entity.getHomeAddress().setLatitude(location.getLatitude());
            entity.getHomeAddress().setLongitude(location.getLongitude());
            call = service.getLBSPoiLocation(location.getLatitude(), location.getLongitude(), request.getStrategy());
        } else {
            call = service.getLBSPoiLocation(request.getStrategy());
        }

        final Subscription subscription = call.subscribe(new ResponseSubscriber<PoiLocation, ResponseError>() {
            @Override
            public void onResponse(@Nullable PoiLocation poiLocation) {
                entity.setPoiLocation(poiLocation);
                if (callback == null) {
                    return;
                }
                if (poiLocation != null && entity.isValid()) {
                    callback.onSuccess(entity);
                } else {
                    callback.onError(new ErrorResponse(-1, "no store at this location"));
                }
            }

            @Override
            public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                if (callback != null) {
                    callback.onError(new ErrorResponse(result));
                }
            }
        });
        return new Poi.Cancelable() {
            @Override
            public void cancel() {
                subscription.unsubscribe();
            }
        };
    }

    @Override
    public Poi.Cancelable request(PoiRequest request) {
        return load(request);
    }

    @Override
    public Poi.Cancelable requestPoi(PoiRequest request) {
        return load(request);
    }

    /**
     * Locating: with no location or address given, the device's location from the locate SDK
     * first, then the stores there; with no fix, the stores as a request without one finds them.
     */
    @Override
    public Poi.Cancelable locate(final PoiRequest request) {
        if (request.getLocation() != null || request.getAddress() != null) {
            return load(request);
        }
        final Poi.Cancelable[] running = new Poi.Cancelable[1];
        running[0] = requestLocation(new Poi.LocationCallback() {
            @Override
            public void onSuccess(@NonNull RetailLocation location) {
                running[0] = load(request);
            }

            @Override
            public void onError(@NonNull ErrorResponse error) {
                running[0] = load(request);
            }
        });
        return new Poi.Cancelable() {
            @Override
            public void cancel() {
                running[0].cancel();
            }
        };
    }

    @Override
    public Poi.Cancelable load(Poi.LocationCallback callback) {
        return requestLocation(callback);
    }

    /**
     * Asks the locate SDK once; the first fix, with the city and address the backend's geo detail
     * gives for it (when it answers), is cached in LocationCache and handed back. No fix within
     * the timeout is an error.
     */
    @Override
    public Poi.Cancelable requestLocation(final Poi.LocationCallback callback) {
        final Loader<MtLocation> loader = LocationManager2.getInstance().requestLocation(Poi.TIMEOUT_MILLIS);
        final Subscription[] detail = new Subscription[1];
        final Loader.OnLoadCompleteListener<MtLocation> listener = new Loader.OnLoadCompleteListener<MtLocation>() {
            @Override
            public void onLoadComplete(@NonNull Loader<MtLocation> l, @Nullable MtLocation location) {
                l.unregisterListener(this);
                l.stopLoading();
                if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
                    callback.onError(new ErrorResponse(-1, "locate failed"));
                    return;
                }
                final RetailLocation retailLocation = new RetailLocation(location);
                detail[0] = serviceProvider.getService(IPoiService.class)
                        .getLocationDetail(location.getLatitude(), location.getLongitude())
                        .subscribe(new ResponseSubscriber<PoiLocationInfo, ResponseError>() {
                            @Override
                            public void onResponse(@Nullable PoiLocationInfo info) {
                                if (info != null) {
                                    retailLocation.setCityId(info.getCityId());
                                    retailLocation.setCityName(info.getCityName());
                                    retailLocation.setAddress(info.getAddress());
                                    retailLocation.setPoiName(info.getAddress());
                                    retailLocation.setInServiceArea(info.isInServiceArea());
                                }
                                answer();
                            }

                            @Override
                            public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                                answer();
                            }

                            private void answer() {
                                LocationCache.getInstance().setRetailLocation(retailLocation);
                                callback.onSuccess(retailLocation);
                            }
                        });
            }
        };
        loader.registerListener(0, listener);
        loader.startLoading();
        return new Poi.Cancelable() {
            @Override
            public void cancel() {
                // a request that has ended unregistered its listener already: nothing to cancel
                if (loader.isStarted()) {
                    loader.unregisterListener(listener);
                    loader.stopLoading();
                }
                if (detail[0] != null) {
                    detail[0].unsubscribe();
                }
            }
        };
    }
}

/*
 * Finds the user's position and loads the matching store data, then reports the result to a
 * PoiLoader callback. The position comes from an address, from a given Location, or, when neither
 * is given, from a location loader. That loader is paired with a 6-second main-looper timeout, and
 * both paths end in onLoadComplete. requestPoi builds one subscription from a geo detail request
 * and a store request; their side-effect callbacks write into the shared poiEntity and lastResult,
 * and the subscriber reports success or failure from poiEntity's validity. start must run before
 * anything is reported, and stop clears started and the callback so that later results are
 * dropped, while MonitorFacade commands time each stage.
 */
package com.meituan.retail.android.poi.processor;

import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.android.monitor.MonitorFacade;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ServiceProvider;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiErrorCodeStore;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.LocationValidator;
import com.meituan.retail.android.poi.location.MockLocationProvider;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiLocationInfo;
import com.meituan.retail.android.poi.network.IPoiService;
import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.retail.common.android.utils.LocationUtils2;
import com.meituan.retail.common.android.utils.NumberUtils2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.i;
import rx.j;

@LogComponent(clazz = "OnlineLocationProcessor", module = "store")
public class OnlineLocationProcessor extends BaseProcessor<PoiEntity> implements Loader.OnLoadCompleteListener<MtLocation> {

    private Logger2 logger = Logger2.LoggerFactory.getLogger(OnlineLocationProcessor.class);
    /**
     * Set by start and cleared by stop; the request subscriber checks it so that results arriving
     * after stop are ignored.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private final static int MSG_FOR_LOCATE_TIMEOUT = 0x001; //6s  定位超时

    /**
     * The only handled message is the timeout, which feeds onLoadComplete a synthetic MtLocation
     * with status code 20, the code onLoadComplete answers with a store request that has no
     * coordinates.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FOR_LOCATE_TIMEOUT:
                    MtLocation mtLocation = new MtLocation("MT");
                    mtLocation.setStatusCode(20);
                    onLoadComplete(loader, mtLocation);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Position for the store request; null means the device must be located first.
     */
    private Location location;
    private PoiLoader.Callback2<PoiEntity> callback;

    private LocationManager2 loaderFactory;

    /**
     * Created on the first startLocation call and kept for later calls.
     */
    private Loader<MtLocation> loader;
    /**
     * Result shared by every step: the constructor sets the strategy, start or onLoadComplete sets
     * the coordinates, and the two request callbacks add city, address and store data before
     * onNext checks isValid.
     */
    private PoiEntity poiEntity;
    /**
     * Last failure recorded by the store request; it stays null if that request never failed and
     * is still passed into ErrorResponse on any failure report.
     */
    private NetworkResult<ResponseError> lastResult;

    private int requestStrategy;
    /**
     * Current request; requestPoi unsubscribes it before starting another, so only the newest
     * request reaches the callback.
     */
    private j subscription;

    private Address address;

    public OnlineLocationProcessor(@NonNull LocationManager2 loaderFactory,
                                   @Nullable Location location,
                                   @Nullable Address address,
                                   int requestStrategy,
                                   ServiceProvider serviceProvider) {
        super(serviceProvider);

        this.loaderFactory = loaderFactory;
        this.address = address;
        // An address takes precedence over the location argument; its coordinates are copied into
        // a new Location whose provider name is address.
        if (this.address != null) {
            this.location = new Location("address");
            this.location.setLatitude(this.address.latitude);
            this.location.setLongitude(this.address.longitude);
        } else {
            this.location = location;
        }
        this.requestStrategy = requestStrategy;

        this.callback = null;
        this.loader = null;

        this.poiEntity = new PoiEntity(1);

        //初始化请求参数
        this.poiEntity.setRequestStrategy(this.requestStrategy);
    }

    @Override
    public void start(@NonNull PoiLoader.Callback2<PoiEntity> callback) {
        logger.info("start");
        started.set(true);

        this.callback = callback;

        // Without a position the device is located first, and the store request follows from
        // onLoadComplete.
        if (location == null) {

            startLocation();
        } else {
            logger.info("request poi by lat & lon.");
            poiEntity.setAction(2);
            if (address != null) {
                poiEntity.getHomeAddress().setLatitude(address.latitude);
                poiEntity.getHomeAddress().setLongitude(address.longitude);
                // Name and house number are joined without a separator, e.g. name Park Road with
                // house number 12 gives Park Road12; an empty house number leaves the name as it
                // is.
                String addressName = address.name +
                        (TextUtils.isEmpty(address.houseNumber) ? "" : address.houseNumber);
                poiEntity.getHomeAddress().setPoiName(addressName);
                poiEntity.getHomeAddress().setAddress(addressName);
            } else if (location != null) {
                poiEntity.getHomeAddress().setLatitude(location.getLatitude());
                poiEntity.getHomeAddress().setLongitude(location.getLongitude());
            }

            // detail is false here, so createGeoDetailObservable skips the geo lookup and only the
            // store request goes to the network.
            requestPoi(location, false);
        }
        MonitorFacade.startCommand("command_store_online", Poi.TIMEOUT_MILLIS);
    }

    @Override
    public void stop() {
        // Clearing started and the callback first makes any in-flight results take the
        // subscriber's early return.
        started.set(false);
        callback = null;
        MonitorFacade.endCommand("command_locate_store");
        MonitorFacade.endCommand("command_store_online");
        stopLocation();
        logger.info("stop");
    }

    private void startLocation() {
        logger.info("startLocation");
        MonitorFacade.startCommand("command_locate_store", Poi.TIMEOUT_MILLIS);
        MonitorFacade.startCommand("command_locate_sdk_store", Poi.TIMEOUT_MILLIS);
        MonitorFacade.startCommand("command_locate_state_android", Poi.TIMEOUT_MILLIS);
        // The loader survives stopLocation, so a later call reuses it and only registers the
        // listener again.
        if (loader == null) {
            loader = loaderFactory.requestLocation(TimeUnit.SECONDS.toMillis(6L));
        }
        // Whichever comes first, a valid fix or this message, is handled in onLoadComplete;
        // handling a valid fix calls stopLocation, which removes the pending message.
        handler.sendMessageDelayed(Message.obtain(handler, MSG_FOR_LOCATE_TIMEOUT),
                TimeUnit.SECONDS.toMillis(6L));
        loader.registerListener(0, this);
        loader.startLoading();
    }

    private void stopLocation() {
        logger.info("stopLocation");
        // Removes every pending message, including the timeout, so it cannot fire after a fix has
        // been handled.
        handler.removeCallbacksAndMessages(null);
        // Only a started loader is unregistered and stopped; the loader object itself is kept for
        // reuse.
        if (loader != null && loader.isStarted()) {
            loader.unregisterListener(this);
            loader.stopLoading();
        }
    }

    @Override
    public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation location) {
        logger.info("onLoadComplete");
        // When the feature flag is on, MockLocationProvider may replace the fix before it is
        // validated.
        if (AppDelegate.isFeatureEnabled()) {
            location = MockLocationProvider.mockLocation(location);
        }
        // A valid fix fills the home coordinates and starts a store request with geo detail before
        // locating stops; stopLocation does not touch the request subscription.
        if (location != null && LocationValidator.isValidLocation(location)) {
            poiEntity.getHomeAddress().setLatitude(location.getLatitude());
            poiEntity.getHomeAddress().setLongitude(location.getLongitude());

            MonitorFacade.finishCommand("command_locate_sdk_store", 0, "");

            requestPoi(location, true);

            stopLocation();
            updateLocateState(location);
        } else {

            // A null or invalid fix is acted on only when its status code is 20, the timeout's
            // code; other failures leave the loader and timeout running and wait for the next
            // result.
            int statusCode = 0;
            if (location != null) {
                statusCode = location.getStatusCode();
            }
            if (AppDelegate.getAppContext() != null) {
                logger.info("locate failed:" + statusCode
                        + " location permission=" + LocationUtils2.hasLocationPermission
                        (AppDelegate.getAppContext()));
            }

            //超时的定位也请求一次网络了
            if (statusCode == 20) {
                // On timeout, locating stops and the monitors record failures (status 20 becomes
                // -4980 for the SDK command). The store is then requested without coordinates, and
                // the cached location is cleared.
                stopLocation();
                MonitorFacade.finishCommand("command_locate_sdk_store", statusCode - 5000, "");
                MonitorFacade.finishCommand("command_locate_store", -5000, "");
                requestPoi(null, false);
                LocationCache.getInstance().setRetailLocation(null);

                updateLocateState(location);
            }
        }
    }

    /**
     * Builds one monitor code by adding parts: 0 for a status-0 fix, otherwise 10000 plus ten
     * times the status code. It adds 1000 without permission, 2000 when GPS and network are off or
     * the check throws, and 4000 when location mode is off or the check throws. It adds 200 for a
     * null or zero position, and 1 each for API 23+, 26+ and above 28. Example: status 20, nonzero
     * coordinates, no permission, settings on, API 26 gives 10000+200+1000+1+1 = 11202.
     */
    private void updateLocateState(MtLocation location) {
        int statusCode;
        if (location != null && location.getStatusCode() == 0) {
            statusCode = 0;
        } else {
            statusCode = 10000;
            if (location != null) {
                statusCode += location.getStatusCode() * 10;
            }
        }
        if (!LocationUtils2.hasLocationPermission(AppDelegate.getAppContext())) {
            //未拥有定位权限
            statusCode += 1000;
        }
        try {
            if (!LocationUtils2.isGpsOrNetworkEnabled(AppDelegate.getAppContext())) {
                statusCode += 2000;
            }
        } catch (Exception e) {
            statusCode += 2000;
        }
        try {
            if (!LocationUtils2.isLocationModeOn(AppDelegate.getAppContext())) {
                statusCode += 4000;
            }
        } catch (Exception e) {
            statusCode += 4000;
        }

        // Both coordinates must be within 1e-15 of zero for the position to count as missing.
        if (location == null || (NumberUtils2.isAbsLessThan(location.getLatitude(), 0.000000000000001) &&
                NumberUtils2.isAbsLessThan(location.getLongitude(), 0.000000000000001))) {
            statusCode += 200;
        }

        //Android 6.0及以上
        if (Build.VERSION.SDK_INT >= 23) {
            statusCode += 1;
        }

        //Android 8.0及以上
        if (Build.VERSION.SDK_INT >= 26) {
            statusCode += 1;
        }

        if (Build.VERSION.SDK_INT > 28) {
            statusCode += 1;
        }

        MonitorFacade.finishCommand("command_locate_state_android", statusCode, "");
        logger.info("locate state=" + statusCode);
    }

    private void requestPoi(Location location, boolean detail) {
        if (location == null) {
            logger.info("requestPoi location is null and detail=" + detail);
        } else {
            logger.info("requestPoi location=[" + location.getLatitude()
                    + "," + location.getLongitude() + "]" + " and detail=" + detail);
        }
        // Cancelling first keeps an older request from reporting to the callback after a newer one
        // has started.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = rx.c.a(
                createGeoDetailObservable(location, detail),
                requestLbsPoi(location),
                new rx.functions.g() {
                    @Override
                    public Object a(Object o, Object o1) {
                        return o;
                    }
                }).a(rx.android.schedulers.a.a()).b(new i() {
            @Override
            public void onCompleted() {
            }

            // The failure report carries lastResult, which is null when the store request itself
            // recorded nothing, e.g. when the geo side failed.
            @Override
            public void onError(Throwable e) {
                logger.infoWithThrowable(e, "requestPoi error");
                if (!started.get() || callback == null) {
                    return;
                }

                PoiErrorCodeStore.saveErrorCode(3);

                callback.onFailure(OnlineLocationProcessor.this,
                        new ErrorResponse(lastResult));

                MonitorFacade.finishCommand("command_store_online", -5101, "");
            }

            @Override
            public void onNext(Object o) {
                if (!started.get() || callback == null) {
                    return;
                }

                // Success depends only on poiEntity.isValid, not on the value passed in; an
                // invalid entity is reported like an error, with error code 3 and monitor code
                // -5101.
                if (poiEntity.isValid()) {
                    logger.info("requestPoi complete poiEntity is valid and poiId=" + poiEntity.getPOIId());
                    callback.onSuccess(OnlineLocationProcessor.this, poiEntity);

                    MonitorFacade.finishCommand("command_store_online", 0, "");
                } else {
                    logger.info("requestPoi complete poiEntity is invalid");
                    PoiErrorCodeStore.saveErrorCode(3);
                    callback.onFailure(OnlineLocationProcessor.this, new ErrorResponse(lastResult));
                    MonitorFacade.finishCommand("command_store_online", -5101, "");
                }
            }
        });
    }

    private rx.c createGeoDetailObservable(@Nullable Location location, boolean detail) {
        // Without coordinates, or when detail is false, rx.c.a(true) stands in for the geo lookup,
        // so no geo request is sent and no locate_store result comes from here.
        if (location == null || !detail) {
            return rx.c.a(true);
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        return serviceFactory.getService(IPoiService.class)
                .getLocationDetail(lat, lng)
                .a(LocateRetryFunc.getInstance())
                .a(rx.android.schedulers.a.a())
                .b(new rx.functions.b<ResponseEntity<PoiLocationInfo, ResponseError>>() {
                    @Override
                    public void call(ResponseEntity<PoiLocationInfo, ResponseError> response) {
                        logger.info("get geo detail success.");
                        // A null response or null data is failure type -1; a nonzero response code
                        // is passed on as the failure type.
                        if (response == null || response.data == null) {
                            onGeoDetailFail(-1);
                        } else if (response.code != 0) {
                            onGeoDetailFail(response.code);
                        } else {
                            final PoiLocationInfo poiLocationInfo = response.data;

                            // On success the geo result fills in city and address, reuses the
                            // address as the POI name, and stores the home address in
                            // LocationCache.
                            poiEntity.getHomeAddress().setCityId(poiLocationInfo.getCityId());
                            poiEntity.getHomeAddress().setCityName(poiLocationInfo.getCityName());
                            poiEntity.getHomeAddress().setAddress(poiLocationInfo.getAddress());

                            poiEntity.getHomeAddress().setPoiName(poiLocationInfo.getAddress());
                            poiEntity.getHomeAddress().setInServiceArea(poiLocationInfo.isInServiceArea());
                            MonitorFacade.finishCommand("command_locate_store", 0, "");

                            LocationCache.getInstance().setRetailLocation(poiEntity.getHomeAddress());
                        }
                    }
                })
                .a(new rx.functions.b<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any thrown error from the geo request is logged as type -2.
                        onGeoDetailFail(-2);
                    }
                });
    }

    /**
     * Allows another attempt while attempts is below 3 and the network is connected, and ignores
     * the Throwable; e.g. attempts 2 on a connected network gives true, while attempts 3 gives
     * false.
     */
    public static Boolean shouldRetryGeo(Integer attempts, Throwable throwable) {
        return attempts < 3 && NetworkUtils2.isNetworkConnected(AppDelegate.getAppContext());
    }

    /**
     * type only reaches the log; every geo failure records -5001 and clears the cached location.
     */
    private void onGeoDetailFail(int type) {
        logger.info("get geo detail fail." + type);
        MonitorFacade.finishCommand("command_locate_store", -5001, "");
        LocationCache.getInstance().setRetailLocation(null);
    }

    private rx.c<ResponseEntity<PoiLocation, ResponseError>> requestLbsPoi(Location location) {
        rx.c<ResponseEntity<PoiLocation, ResponseError>> mapStoreDetailObservable;

        // With no location, the store is requested by strategy alone, as happens after a locate
        // timeout.
        if (location == null) {
            mapStoreDetailObservable = serviceFactory.getService(IPoiService.class)
                    .getLBSPoiLocation(requestStrategy);
        } else {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            mapStoreDetailObservable = serviceFactory.getService(IPoiService.class)
                    .getLBSPoiLocation(lat, lng, requestStrategy);
        }

        return mapStoreDetailObservable.a(StoreRetryFunc.getInstance())
                .a(rx.android.schedulers.a.a())
                .b(new rx.functions.b<ResponseEntity<PoiLocation, ResponseError>>() {
                    @Override
                    public void call(ResponseEntity<PoiLocation, ResponseError> response) {

                        // A null response records -2 with no error body, and a nonzero code
                        // records the response's error and code. In both cases poiEntity gets no
                        // store data, and onNext then decides from isValid.
                        if (response == null || response.code != 0) {
                            if (response == null) {
                                lastResult = new NetworkResult<>(null, -2);
                            } else {
                                lastResult = new NetworkResult<>(response.error, response.getCode());
                            }

                            logger.info("get store detail fail." + lastResult.code);
                        } else {
                            logger.info("get store detail success.");

                            poiEntity.setPoiLocation(response.data);
                        }
                    }
                })
                .a(new rx.functions.b<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // The thrown error is wrapped whole in a NetworkResult, and the logged
                        // code comes from that constructor.
                        lastResult = new NetworkResult<>(error);
                        logger.info("get store detail fail." + lastResult.code);
                    }
                });
    }

    /**
     * Same rule as shouldRetryGeo, reached from the store request through StoreRetryFunc.
     */
    public static Boolean shouldRetryLbs(Integer attempts, Throwable throwable) {
        return attempts < 3 && NetworkUtils2.isNetworkConnected(AppDelegate.getAppContext());
    }

}

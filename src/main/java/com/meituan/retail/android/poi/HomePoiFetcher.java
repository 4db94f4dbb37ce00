/*
 * Singleton that resolves the home page's store (POI) through PoiManager's service and passes the
 * outcome to FetchCallback listeners. requestPoiAt loads the store for given coordinates and
 * delivers it through NamedPoiCallback, which fills in a missing name and persists the entity.
 * requestPoiWithCache either answers at once from poiData or cachedResponse, or starts a load
 * whose result handleCachedPoi stores in poiData and hands to the waiting primary and secondary
 * callbacks, each cleared once notified. Every new load first cancels pendingRequest, and the
 * requesting flag tells cached requests whether a load is still coming.
 */
package com.meituan.retail.android.poi;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.common.android.utils.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主页面专用的location
 */
public class HomePoiFetcher {
    private static HomePoiFetcher instance;

    /**
     * Handle of the latest load started here; cancelPending cancels and drops it before each new
     * load.
     */
    private Poi.Cancelable pendingRequest;
    /**
     * True while a cache-filling load from requestPoiWithCache runs; it is replaced, not reset,
     * when such a load starts, and requestPoiAt clears it when it cancels one.
     */
    private AtomicBoolean requesting;

    /**
     * Listeners waiting for the cache-filling result; every notification sets the field to null,
     * so each stored listener hears at most one outcome from here.
     */
    private FetchCallback primaryCallback;
    private FetchCallback secondaryCallback;
    /**
     * Last valid entity seen by handleCachedPoi; it is served to useCache requests and cleared
     * when a new cache-filling load starts.
     */
    private PoiEntity poiData;
    /**
     * Error from the latest failed cache-filling load, handed to later useCache requests while
     * poiData is empty.
     */
    private ErrorResponse cachedResponse;

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized HomePoiFetcher getInstance() {
        if (instance == null) {
            instance = new HomePoiFetcher();
        }
        return instance;
    }

    public HomePoiFetcher() {
        requesting = new AtomicBoolean(false);
    }

    /**
     * Store callback for requestPoiAt that adds a caller-given name and persists through updatePoi
     * instead of setPoi; cacheEnabled is passed straight to updatePoi.
     */
    public static class NamedPoiCallback extends DefaultPoiCallback {
        private String poiName;
        private boolean cacheEnabled;

        public NamedPoiCallback(String from, FetchCallback callback, String poiName, boolean cacheEnabled,
                int retailActionStrategy) {
            super(from, callback, retailActionStrategy);
            this.poiName = poiName;
            this.cacheEnabled = cacheEnabled;
        }

        @Override
        public void onSuccess(@NonNull PoiEntity poiEntity) {
            // The name is filled in only when one was given, the entity and its home address are
            // both valid and the address has no name of its own, so a name already on the address
            // is never overwritten.
            if (!TextUtils.isEmpty(poiName) && poiEntity.isValid() && poiEntity.getHomeAddress() != null &&
                    poiEntity.getHomeAddress().isValid() && TextUtils.isEmpty(poiEntity.getHomeAddress().getPoiName())) {
                poiEntity.getHomeAddress().setPoiName(poiName);
            }
            super.onSuccess(poiEntity);
        }

        @Override
        public void persist(PoiEntity poiEntity) {
            PoiManager.getInstance().updatePoi(poiEntity, true, cacheEnabled);
        }
    }

    /**
     * Turns a raw store result into FetchCallback calls: a valid entity is tagged with its source,
     * reduced to one store if needed, persisted and passed on; an invalid entity or an error
     * persists an empty entity and reports failure.
     */
    public static class DefaultPoiCallback implements Poi.PoiCallback {
        private FetchCallback callback;
        private String from;
        /**
         * Stays -1 when the two-argument constructor is used; it is passed to makePoiEntitySingle.
         */
        private int retailActionStrategy = -1;

        public DefaultPoiCallback(String from, FetchCallback callback, int retailActionStrategy) {
            this(from, callback);
            this.retailActionStrategy = retailActionStrategy;
        }

        public DefaultPoiCallback(String from, FetchCallback callback) {
            this.from = from;
            this.callback = callback;
        }

        @Override
        public void onSuccess(@NonNull PoiEntity poiEntity) {
            if (poiEntity.isValid()) {
                poiEntity.setFrom(from);
                if (hasSinglePoi(poiEntity)) {
                    persist(poiEntity);
                    if (callback != null) {
                        callback.onSuccess(poiEntity);
                    }
                } else {
                    // The persisted entity and the one passed to the callback are the same reduced
                    // object.
                    PoiEntity.makePoiEntitySingle(poiEntity, retailActionStrategy);
                    persist(poiEntity);
                    if (callback != null) {
                        callback.onSuccess(poiEntity);
                    }
                }
            } else {
                persist(PoiEntity.createEmpty());
                if (callback != null) {
                    // An invalid entity still counts as a failure; the ErrorResponse wraps an
                    // empty NetworkResult because no server error exists.
                    callback.onFailure(new ErrorResponse(new NetworkResult<ResponseError>()));
                }
            }
        }

        @Override
        public void onError(@NonNull ErrorResponse response) {
            persist(PoiEntity.createEmpty());
            if (callback != null) {
                callback.onFailure(response);
            }
        }

        /**
         * Overridden by NamedPoiCallback; this default replaces PoiManager's current store
         * outright.
         */
        public void persist(PoiEntity poiEntity) {
            PoiManager.getInstance().setPoi(poiEntity);
        }

    }

    /**
     * True only for exactly one store: a list of 1 gives true, while 0 or 3 entries give false and
     * send callers to makePoiEntitySingle.
     */
    public static boolean hasSinglePoi(PoiEntity poiEntity) {
        return poiEntity.getPoiLocation().poiInfoList.size() == 1;
    }

    /**
     * Returns without doing anything when callback is null. The coordinates become a Location for
     * a one-off request with last and Wi-Fi off, and isThirdParty becomes NamedPoiCallback's
     * cacheEnabled.
     */
    public void requestPoiAt(double latitude, double longitude, String poiName, int retailActionSource, String from,
            boolean isThirdParty, int retailActionStrategy, FetchCallback callback) {
        if (callback == null) {
            return;
        }
        Location location = new Location("home_request_poi");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        final PoiRequest request = PoiRequest.builder()
                .setLocation(location)
                .setStrategy(retailActionSource)
                .setLast(false)
                .setWifi(false)
                .setCallback(
                        new NamedPoiCallback(from, callback, poiName, isThirdParty, retailActionStrategy)).build();
        cancelPending();
        // If a cache-filling load was running, cancelPending has just cancelled it, so its waiting
        // callbacks are answered now through handleCachedPoi with an empty entity instead of never
        // hearing back.
        if (requesting.getAndSet(false)) {
            handleCachedPoi(PoiEntity.createEmpty(), from);
        }
        // onStart is called before the load starts, so the caller sees it before any result.
        callback.onStart();
        pendingRequest = PoiManager.getInstance().getPoiService().load(request);
    }

    /**
     * The name the MRN store bridge calls requestPoiWithCache by.
     */
    public void requestPoi(int retailActionSource, String from, @Nullable FetchCallback primaryCallback,
            @Nullable FetchCallback secondaryCallback, boolean useCache) {
        // Forwards every argument unchanged.
        requestPoiWithCache(retailActionSource, from, primaryCallback, secondaryCallback, useCache);
    }

    public void requestPoiWithCache(int retailActionSource, String from, @Nullable FetchCallback primaryCallback,
            @Nullable FetchCallback secondaryCallback, boolean useCache) {
        Logger2.info("HomePoiFetcher", "requestPoiWithCache=" + from);

        // Both callbacks get onStart before any branch, so even a cache hit reports its start and
        // then its result within this one call.
        if (primaryCallback != null) {
            primaryCallback.onStart();
        }

        if (secondaryCallback != null) {
            secondaryCallback.onStart();
        }

        // Stored for either branch, replacing any earlier secondary callback that was still
        // waiting.
        this.secondaryCallback = secondaryCallback;

        if (useCache) {
            this.primaryCallback = primaryCallback;

            // A cached entity answers both callbacks at once without a network load.
            if (poiData != null) {
                Logger2.info("HomePoiFetcher", "requestPoiWithCache1=" + from);
                handleCachedPoi(poiData, from);
            } else {
                // With no cached entity, a running load means the callbacks stay stored and are
                // answered when it finishes; with none running, they fail right away with the last
                // recorded error or a blank NetworkResult.
                boolean isPass = !requesting.get();
                if (isPass && this.secondaryCallback != null) {
                    NetworkResult result = cachedResponse == null ? new NetworkResult() : cachedResponse;
                    this.secondaryCallback.onFailure(result);
                    this.secondaryCallback = null;
                }
                if (isPass && this.primaryCallback != null) {
                    PoiManager.getInstance().setPoi(PoiEntity.createEmpty());
                    NetworkResult result = cachedResponse == null ? new NetworkResult() : cachedResponse;
                    this.primaryCallback.onFailure(result);
                    this.primaryCallback = null;
                    Logger2.info("HomePoiFetcher", "requestPoiWithCache2=" + from);
                } else {
                    Logger2.info("HomePoiFetcher", "requestPoiWithCache3=" + from);
                }
            }
        } else {
            // The new flag marks a load in flight, so useCache requests made meanwhile wait for it
            // instead of failing.
            requesting = new AtomicBoolean(true);
            this.primaryCallback = primaryCallback;
            // the callback clears the flag of this request, not of a later one
            final AtomicBoolean currentRequesting = requesting;
            // Dropping the cache keeps requests made during the load from receiving the older
            // entity.
            poiData = null;

            Poi.PoiCallback callback = new Poi.PoiCallback() {
                @Override
                public void onSuccess(@NonNull PoiEntity poiEntity) {
                    handleCachedPoi(poiEntity, from);
                    currentRequesting.set(false);
                }

                @Override
                public void onError(@NonNull ErrorResponse response) {
                    // Kept so that useCache requests after this failure receive the same error.
                    cachedResponse = response;

                    if (HomePoiFetcher.this.primaryCallback != null) {
                        PoiManager.getInstance().setPoi(PoiEntity.createEmpty());
                        HomePoiFetcher.this.primaryCallback.onFailure(response);
                        HomePoiFetcher.this.primaryCallback = null;
                    }

                    if (HomePoiFetcher.this.secondaryCallback != null) {
                        HomePoiFetcher.this.secondaryCallback.onFailure(response);
                        HomePoiFetcher.this.secondaryCallback = null;
                    }

                    currentRequesting.set(false);
                }
            };

            // Unlike requestPoiAt, no location is given and last is set to true.
            final PoiRequest request = PoiRequest.builder()
                    .setLocation(null)
                    .setStrategy(retailActionSource)
                    .setLast(true)
                    .setWifi(false)
                    .setCallback(callback).build();
            // Any earlier load from either request method is cancelled first, so pendingRequest
            // always holds the newest one.
            cancelPending();
            pendingRequest = PoiManager.getInstance().getPoiService().load(request);
            Logger2.info("HomePoiFetcher", "requestPoiWithCache4=" + from);
        }
    }

    /**
     * Handles both a load result and requestPoiAt's empty entity. poiData holds the same object
     * that makePoiEntitySingle then reduces, so later cache hits get the reduced entity; unlike
     * DefaultPoiCallback, the reduction passes no strategy.
     */
    private void handleCachedPoi(@NonNull PoiEntity poiEntity, String from) {
        if (poiEntity.isValid()) {
            poiData = poiEntity;
            poiEntity.setFrom(from);
            boolean hasSinglePoi = hasSinglePoi(poiEntity);
            Logger2.info("HomePoiFetcher", "onResponsePoiSuccessWithCache=" + hasSinglePoi);

            if (!hasSinglePoi) {
                PoiEntity.makePoiEntitySingle(poiEntity);
            }

            PoiManager.getInstance().setPoi(poiEntity);

            if (primaryCallback != null) {
                primaryCallback.onSuccess(poiEntity);
                primaryCallback = null;
            }

            if (secondaryCallback != null) {
                secondaryCallback.onSuccess(poiEntity);
                secondaryCallback = null;
            }

        } else {
            if (primaryCallback != null) {
                // Only the primary path resets the POI to an empty entity; the secondary
                // callback is just told of the failure.
                PoiManager.getInstance().setPoi(PoiEntity.createEmpty());
                primaryCallback.onFailure(new NetworkResult<ResponseError>());
                primaryCallback = null;
            }

            if (secondaryCallback != null) {
                secondaryCallback.onFailure(new NetworkResult<ResponseError>());
                secondaryCallback = null;
            }
            Logger2.info("HomePoiFetcher", "onResponsePoiSuccessWithCache2");
        }
    }

    /**
     * Does nothing when no load is pending; the handle is dropped after cancelling, so it is never
     * cancelled twice.
     */
    private void cancelPending() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    /**
     * Listener for home store lookups: onStart comes first, then onSuccess with the entity or
     * onFailure with the network result.
     */
    public interface FetchCallback {

        void onStart();

        void onSuccess(@NonNull PoiEntity poiEntity);

        void onFailure(@NonNull NetworkResult<ResponseError> t);
    }
}

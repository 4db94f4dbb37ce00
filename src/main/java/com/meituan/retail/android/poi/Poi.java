/*
 * Contract of the store-lookup module: loaders that start store or location requests and return
 * Cancelable handles, result callbacks for a store entity or a location, listeners for store
 * changes, and accessors for the current store and city. HomePoiFetcher gets a PoiService through
 * PoiManager and calls load with a PoiRequest.
 */
package com.meituan.retail.android.poi;

import android.support.annotation.NonNull;

import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.c.android.poi.model.RetailLocation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public interface Poi {
    /**
     * 30 seconds, that is 30000 ms.
     */
    long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Source-only marker annotations with no members; they are dropped from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Strategy {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Action {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface From {
    }

    /**
     * Returned by every load, so a caller can abandon a request, as HomePoiFetcher does before
     * each new one.
     */
    interface Cancelable {
        void cancel();
    }

    interface ResultCallback<T> {
        void onSuccess(@NonNull T data);

        void onError(@NonNull ErrorResponse response);
    }

    /**
     * Fixes ResultCallback's type to PoiEntity; restating both methods adds no behaviour.
     */
    interface PoiCallback extends ResultCallback<PoiEntity> {
        @Override
        void onError(@NonNull ErrorResponse response);

        void onSuccess(@NonNull PoiEntity data);
    }

    interface LocationCallback extends ResultCallback<RetailLocation> {
    }

    interface PoiPairListener {
        /**
         * Receives the store from before and after a change.
         */
        void onPoiPair(@NonNull PoiEntity oldPoi, @NonNull PoiEntity newPoi);
    }

    interface StoreChangeListener {
        void onStoreChanged(@NonNull PoiEntity poi);
    }

    interface PoiLoader {
        Cancelable load(PoiRequest request);

        Cancelable load(LocationCallback callback);
    }

    /**
     * The store service PoiManager hands out: every form of a store request resolves the store for
     * the request's address or location, and requestLocation answers with the current location.
     */
    interface PoiService extends PoiLoader {
        Cancelable request(PoiRequest request);

        Cancelable requestPoi(PoiRequest request);

        Cancelable locate(PoiRequest request);

        Cancelable requestLocation(LocationCallback callback);
    }

    PoiService getPoiService();

    void addListener(@NonNull StoreChangeListener listener);

    void addStoreUpdateListener(@NonNull PoiPairListener listener);

    long getPoiId2();

    long getBizId2();

    long getCityId2();

    String getCityName2();
}

/*
 * Declares a cancellable loader of results of type T that reports to a Callback2. The callback
 * receives the loader itself with either an ErrorResponse or the result, so one callback can serve
 * several loaders.
 */
package com.meituan.retail.android.poi.processor;

import android.support.annotation.NonNull;

import com.meituan.retail.client.android.poi.base.ErrorResponse;

public interface PoiLoader<T> {
    void cancel();

    void setCallback(@NonNull Callback2<T> callback2);

    public interface Callback2<T> {
        void onFailure(@NonNull PoiLoader<T> poiLoader, @NonNull ErrorResponse errorResponse);

        void onSuccess(@NonNull PoiLoader<T> poiLoader, @NonNull T t);
    }
}

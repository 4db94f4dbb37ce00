// Stands in for the maker's retail network layer (c.android.network): a request's callback.
package com.meituan.retail.c.android.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.model.base.ResponseError;

/** Hears a request's data in onSuccess and its failure in onFailure, on the main thread. */
public abstract class RequestCallback<T, E extends ResponseError> extends ResponseSubscriber<T, E> {

    public abstract void onSuccess(@Nullable T data);

    public abstract void onFailure(@NonNull ApiError<E> apiError);

    @Override
    public void onResponse(@Nullable T entity) {
        onSuccess(entity);
    }

    @Override
    public void onFailed(@NonNull NetworkResult<E> result) {
        onFailure(new ApiError<>(result));
    }
}

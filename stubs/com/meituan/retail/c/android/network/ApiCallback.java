// Stands in for the maker's retail network layer (c.android.network): the older pages' request callback.
package com.meituan.retail.c.android.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.model.base.ResponseError;

/** Hears a request's answer on the main thread: its data when the code is 0, else the failure with the server's message. */
public abstract class ApiCallback<T, E extends ResponseError> extends ResponseSubscriber<T, E> {

    public abstract void onSuccess(@Nullable T result);

    public abstract void onFailure(ApiException exception);

    @Override
    public void onResponse(@Nullable T entity) {
        onSuccess(entity);
    }

    @Override
    public void onFailed(@NonNull NetworkResult<E> result) {
        onFailure(new ApiException(result));
    }
}

package com.meituan.retail.c.android.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.network.ApiError;

/** Hears an ApiCall's data of type T or its failure, on the main thread. */
public abstract class ResponseCallback<T> {
    public abstract void onResponse(@Nullable T result);

    public abstract void onError(@NonNull ApiError error);
}

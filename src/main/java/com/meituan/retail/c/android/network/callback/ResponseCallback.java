package com.meituan.retail.c.android.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.network.ApiError;

/** Hears an ApiCall's data or its failure, on the main thread. */
public interface ResponseCallback {
    void onResponse(@Nullable Object result);

    void onError(@NonNull ApiError error);
}

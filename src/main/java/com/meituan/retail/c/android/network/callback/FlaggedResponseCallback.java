package com.meituan.retail.c.android.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.network.ApiError;

/** Hears an ApiCall's data with a flag that is true when the answer is fresh from the backend. */
public interface FlaggedResponseCallback {
    void onResponse(@Nullable Object result, boolean flag);

    void onError(@NonNull ApiError error);
}

package com.meituan.retail.android.network.call;

import android.os.Handler;
import android.os.Looper;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.FlaggedResponseCallback;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

/**
 * A backend request that a screen starts with execute and drops with cancel; its answer's data, or
 * its failure, reaches the callback on the main thread unless the call was cancelled first.
 */
public class ApiCall<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Call<T> call;
    private Object callback;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    /** A ResponseCallback or a FlaggedResponseCallback. */
    public ApiCall<T> setCallback(Object callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response.body(), null);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(null, t);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(T body, Throwable failure) {
        if (call.isCanceled() || callback == null) {
            return;
        }
        ApiError error = null;
        Object data = body;
        if (failure != null || body == null) {
            error = new ApiError<>(failure != null ? new NetworkResult<>(failure) : NetworkResult.createUnknown());
        } else if (body instanceof ResponseEntity) {
            ResponseEntity<?, ResponseError> entity = (ResponseEntity<?, ResponseError>) body;
            if (entity.code != 0) {
                error = new ApiError<>(new NetworkResult<>(entity.error, entity.code));
            }
            data = entity.data;
        }
        if (callback instanceof FlaggedResponseCallback) {
            FlaggedResponseCallback flagged = (FlaggedResponseCallback) callback;
            if (error != null) {
                flagged.onError(error);
            } else {
                // no answer is kept in a cache: each one is fresh from the backend
                flagged.onResponse(data, true);
            }
        } else if (callback instanceof ResponseCallback) {
            ResponseCallback plain = (ResponseCallback) callback;
            if (error != null) {
                plain.onError(error);
            } else {
                plain.onResponse(data);
            }
        }
    }

    /** Starts the request, as execute does. */
    public void start() {
        execute();
    }

    /** Starts the request, as execute does. */
    public void enqueue() {
        execute();
    }

    /** Sets the callback (as setCallback); execute starts the request. */
    public ApiCall<T> enqueue(Object callback) {
        return setCallback(callback);
    }

    public void cancel() {
        call.cancel();
    }
}

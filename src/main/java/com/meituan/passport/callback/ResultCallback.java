package com.meituan.passport.callback;

import com.meituan.passport.converter.ResponseCallback;

/**
 * Told the answer of an account page's passport call when it succeeded.
 */
public interface ResultCallback<T> extends ResponseCallback<T> {

    void onSuccess(T result);

    @Override
    default void onResult(T result) {
        onSuccess(result);
    }
}

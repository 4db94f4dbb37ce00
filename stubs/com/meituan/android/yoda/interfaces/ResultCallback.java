// Stands in for the verification SDK's network reply callback (com.meituan.android.yoda.interfaces.ResultCallback).
// Implementations use several names for the reply; each hands it on to the next, so any of them hears it:
// onSuccess, onResult, onSendSuccess, onCaptchaLoaded; onError, onSendFailure, onCaptchaError, onFailure.
package com.meituan.android.yoda.interfaces;

import com.meituan.android.yoda.retrofit.Error;

public interface ResultCallback<T> {
    /** A reply arrived; by default handed to onResult. */
    default void onSuccess(String requestCode, T result) {
        onResult(requestCode, result);
    }

    default void onResult(String requestCode, T result) {
        onSendSuccess(requestCode, result);
    }

    default void onSendSuccess(String requestCode, T result) {
        onCaptchaLoaded(requestCode, result);
    }

    default void onCaptchaLoaded(String requestCode, T result) {
    }

    default void onError(String requestCode, Error error) {
        onSendFailure(requestCode, error);
    }

    default void onSendFailure(String requestCode, Error error) {
        onCaptchaError(requestCode, error);
    }

    default void onCaptchaError(String requestCode, Error error) {
        onFailure(requestCode, error);
    }

    default void onFailure(String requestCode, Error error) {
    }
}

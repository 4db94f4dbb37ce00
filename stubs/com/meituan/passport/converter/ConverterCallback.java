// Stands in for the maker's passport (sign-in) SDK: a page's say over a failed sign-in call.
package com.meituan.passport.converter;

import com.meituan.passport.exception.ApiException;

/**
 * Told of a failed call; true lets the SDK show the error's message, false means the page took
 * care of it. Pages implement one of the five names.
 */
public interface ConverterCallback {

    default boolean onFailed(ApiException exception, boolean fromCache) {
        return handleError(exception, fromCache);
    }

    default boolean handleError(ApiException exception, boolean showToast) {
        return handleException(exception, showToast);
    }

    default boolean handleException(ApiException exception, boolean overRetryTime) {
        return onError(exception, overRetryTime);
    }

    default boolean onError(ApiException exception, boolean defaultHandled) {
        return true;
    }

    default boolean onApiException(ApiException exception, boolean fromCache) {
        return onFailed(exception, fromCache);
    }
}

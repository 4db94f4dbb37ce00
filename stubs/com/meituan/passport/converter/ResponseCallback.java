// Stands in for the maker's passport (sign-in) SDK.
package com.meituan.passport.converter;

/**
 * Told the result of a passport server call.
 */
public interface ResponseCallback<T> {

    void onResult(T result);
}

package com.meituan.passport.exception.monitor;

/**
 * Watches one kind of passport call: told its answer or its error.
 */
public interface UserLookup<T> {

    void onResult(T result);

    void onError(Throwable throwable);
}

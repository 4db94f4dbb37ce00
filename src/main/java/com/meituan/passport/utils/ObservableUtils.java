package com.meituan.passport.utils;

import rx.Observable;
import rx.functions.Func2;

/**
 * Turns a call that takes a risk verification's request and response codes into an observable
 * that makes the call when subscribed, first without codes.
 */
public final class ObservableUtils {

    private ObservableUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> create(final Func2 func) {
        return Observable.defer(() -> (Observable<T>) func.call(null, null));
    }

    public static <T> Observable<T> wrap(Func2 func) {
        return create(func);
    }

    public static <T> Observable<T> fromFunc(Func2 func) {
        return create(func);
    }
}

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

    /** A subscriber that hands each item to the action; errors end it quietly. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static rx.Subscriber createSubscriber(final rx.functions.Action1 action) {
        return new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object item) {
                action.call(item);
            }
        };
    }

    /** The action as a subscription's item action (the same subscriber, errors ending it quietly). */
    @SuppressWarnings("rawtypes")
    public static rx.Subscriber toAction(rx.functions.Action1 action) {
        return createSubscriber(action);
    }

    /** The call the function makes, run when subscribed. */
    public static <T> Observable<T> createObservable(Func2 func) {
        return create(func);
    }

    /** The action, with an exception it throws for an item caught so the subscription stays. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> rx.functions.Action1<T> safeAction(final rx.functions.Action1 action) {
        return item -> {
            try {
                action.call(item);
            } catch (RuntimeException e) {
                android.util.Log.w("ObservableUtils", "action failed", e);
            }
        };
    }
}

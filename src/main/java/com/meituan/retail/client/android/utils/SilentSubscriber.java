package com.meituan.retail.client.android.utils;

import android.util.Log;

import rx.Subscriber;

/** Takes a request's answer where nothing waits for it; a failure only goes to the log. */
public class SilentSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "SilentSubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "ignored failure", e);
    }

    @Override
    public void onNext(T t) {
    }
}

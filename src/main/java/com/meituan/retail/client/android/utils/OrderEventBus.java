package com.meituan.retail.client.android.utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** The backend calls an order page has running; unregister cuts them all off when the page ends. */
public class OrderEventBus {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void register(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void unregister() {
        subscriptions.clear();
    }

    /** Cuts off the calls the page has running, as unregister. */
    public void clear() {
        unregister();
    }
}

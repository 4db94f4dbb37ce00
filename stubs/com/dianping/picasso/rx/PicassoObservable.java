// Stand-in for the Picasso observable type (com.dianping.picasso.rx): each subscribe runs its source
// once for that subscriber.
package com.dianping.picasso.rx;

public class PicassoObservable<T> {
    public interface OnSubscribe<T> {
        void call(PicassoSubscriber<T> subscriber);
    }

    private final OnSubscribe<T> source;

    protected PicassoObservable(OnSubscribe<T> source) {
        this.source = source;
    }

    public static <T> PicassoObservable<T> create(OnSubscribe<T> source) {
        return new PicassoObservable<>(source);
    }

    public void subscribe(PicassoSubscriber<T> subscriber) {
        source.call(subscriber);
    }
}

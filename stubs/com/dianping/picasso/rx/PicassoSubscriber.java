// Stand-in for the Picasso observer type (com.dianping.picasso.rx).
package com.dianping.picasso.rx;

public interface PicassoSubscriber<T> {
    void onNext(T value);

    void onCompleted();

    void onError(Throwable error);
}

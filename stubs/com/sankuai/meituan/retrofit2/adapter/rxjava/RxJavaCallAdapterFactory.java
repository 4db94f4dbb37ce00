// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.subscriptions.Subscriptions;

/**
 * Adapts service methods returning RxJava 1 {@code Observable<T>} or {@code Observable<Response<T>>}.
 * Each subscription runs a fresh clone of the call synchronously on the subscribing thread (use
 * subscribeOn to move it); unsubscribing cancels it. For {@code Observable<T>} a non-2xx response
 * is delivered to onError as an IOException.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private RxJavaCallAdapterFactory() {
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) return null;
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        final boolean wantsResponse = getRawType(inner) == Response.class;
        if (wantsResponse && !(inner instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parameterized as Response<Foo>");
        }
        final Type responseType = wantsResponse ? getParameterUpperBound(0, (ParameterizedType) inner) : inner;
        return new CallAdapter<Object, Observable<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            @SuppressWarnings("deprecation") // Observable.create(OnSubscribe) works on every RxJava 1.x
            public Observable<?> adapt(final Call<Object> original) {
                return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                    final Call<Object> call = original.clone();
                    subscriber.add(Subscriptions.create(call::cancel));
                    try {
                        Response<Object> response = call.execute();
                        if (subscriber.isUnsubscribed()) return;
                        if (wantsResponse) {
                            subscriber.onNext(response);
                        } else if (response.isSuccessful()) {
                            subscriber.onNext(response.body());
                        } else {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        if (!subscriber.isUnsubscribed()) subscriber.onCompleted();
                    } catch (Throwable t) {
                        Exceptions.throwIfFatal(t);
                        if (!subscriber.isUnsubscribed()) subscriber.onError(t);
                    }
                });
            }
        };
    }
}

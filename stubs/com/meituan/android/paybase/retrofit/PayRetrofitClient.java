// Stand-in for the pay SDK's request client base (com.meituan.android.paybase.retrofit): a client
// names its Retrofit; a service made here sends each call at once, off the main thread, and the
// callback hears, on the main thread, onRequestStart, then onRequestSucc with the reply's data or
// onRequestException, then onRequestFinal, each with the given request code. A server error the
// client's handleException takes for a page (the callback, when it is a RequestHost) is not passed on.
package com.meituan.android.paybase.retrofit;

import com.meituan.android.paycommon.lib.retrofit.PayResponseConverterFactory;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class PayRetrofitClient {

    public abstract Retrofit getRetrofit();

    /** Whether the client took care of the error for the page; false passes it to the callback. */
    public boolean handleException(RequestHost host, Exception exception) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service, final RetrofitCallback callback, final int requestCode) {
        final T raw = getRetrofit().create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Object result;
            try {
                result = method.invoke(raw, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (result instanceof Call && method.getDeclaringClass() != Object.class) {
                send((Call<Object>) result, callback, requestCode);
            }
            return result;
        });
    }

    private void send(final Call<Object> call, final RetrofitCallback callback, final int requestCode) {
        if (callback != null) {
            callback.onRequestStart(requestCode);
        }
        Observable.fromCallable(() -> call.execute().body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (callback != null) {
                        callback.onRequestSucc(requestCode, data);
                        callback.onRequestFinal(requestCode);
                    }
                }, error -> {
                    Exception e = error instanceof PayResponseConverterFactory.ServerError
                            ? ((PayResponseConverterFactory.ServerError) error).getPayException()
                            : error instanceof Exception ? (Exception) error : new Exception(error);
                    boolean handled = callback instanceof RequestHost && handleException((RequestHost) callback, e);
                    if (callback != null) {
                        if (!handled) {
                            callback.onRequestException(requestCode, e);
                        }
                        callback.onRequestFinal(requestCode);
                    }
                });
    }
}

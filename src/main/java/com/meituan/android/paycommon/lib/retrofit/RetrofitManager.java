package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends pay server requests. A service made here sends each call at once, off the main thread, to
 * the pay server the host's provider names, with the common parameters; the callback hears, on the main thread,
 * onRequestStart, then onRequestSucc with the reply's data or onRequestException, then
 * onRequestFinal, each with the request code given here.
 */
public final class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service, final RetrofitCallback callback, final int requestCode) {
        final T raw = new Retrofit.Builder()
                .baseUrl(PayConfig.getInstance().getBaseUrl())
                .callFactory(OkHttp3CallFactory.create())
                .addConverterFactory(new PayResponseConverterFactory())
                .addInterceptor(RetrofitManager::addCommonParams)
                .build()
                .create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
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
            }
        });
    }

    /** Every pay request carries the signed-in user's common parameters in its URL. */
    private static RawResponse addCommonParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder url = new StringBuilder(request.url());
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : PayConfig.getInstance().getCommonParam().entrySet()) {
            url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }
        return chain.proceed(request.newBuilder().url(url.toString()).build());
    }

    public <T> T createService(Class<T> service, RetrofitCallback callback, int requestCode) {
        return create(service, callback, requestCode);
    }

    private static void send(final Call<Object> call, final RetrofitCallback callback, final int requestCode) {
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
                    if (callback != null) {
                        Exception e = error instanceof PayResponseConverterFactory.ServerError
                                ? ((PayResponseConverterFactory.ServerError) error).getPayException()
                                : error instanceof Exception ? (Exception) error : new Exception(error);
                        callback.onRequestException(requestCode, e);
                        callback.onRequestFinal(requestCode);
                    }
                });
    }
}

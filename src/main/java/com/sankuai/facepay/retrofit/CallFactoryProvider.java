/*
 * Lazily builds one shared RawCall.Factory backed by an OkHttp 2 client with 60-second connect,
 * read and write timeouts, a traffic hook and three interceptors. getCallFactory creates it on the
 * first call under a class lock and returns the same object afterwards.
 */
package com.sankuai.facepay.retrofit;

import android.content.Context;

import com.meituan.android.common.candy.CandyInterceptor;
import com.meituan.android.paybase.net.CommonInterceptor;
import com.meituan.android.paybase.net.cat.CatMonitorInterceptor;
import com.meituan.metrics.traffic.reflection.OkHttp2TrafficHook;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class CallFactoryProvider {

    private static RawCall.Factory callFactory;
    private static int timeoutSeconds = 60;

    /**
     * Once the shared factory exists, creating an instance throws, so instances can only be made
     * before the first getCallFactory call.
     */
    public CallFactoryProvider() {
        if (null != callFactory) {
            throw new RuntimeException();
        }
    }

    public static RawCall.Factory getCallFactory(Context context) {
        // Only the context passed on the first call is used; later callers get the factory built
        // with it, whatever context they pass.
        if (null == callFactory) {
            synchronized (CallFactoryProvider.class) {
                if (null == callFactory) {
                    callFactory = OkHttpCallFactory.create(createOkHttpClient(context));
                }
            }
        }
        return callFactory;
    }

    private static OkHttpClient createOkHttpClient(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttp2TrafficHook.attach(okHttpClient);
        okHttpClient.setConnectTimeout(
                getTimeoutSeconds(), TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(
                getTimeoutSeconds(), TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(
                getTimeoutSeconds(), TimeUnit.SECONDS);
        // The Candy interceptor goes in the network interceptor list, separate from the two
        // application interceptors, which run in the order added.
        okHttpClient.networkInterceptors().add(new CandyInterceptor(context));
        okHttpClient.interceptors().add(new CatMonitorInterceptor());
        okHttpClient.interceptors().add(new CommonInterceptor());
        return okHttpClient;
    }

    /**
     * createOkHttpClient reads this for all three timeouts; the field starts at 60.
     */
    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}

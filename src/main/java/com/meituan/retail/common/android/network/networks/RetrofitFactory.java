package com.meituan.retail.common.android.network.networks;

import android.content.Context;

import com.meituan.retail.android.network.RequestConfig;
import com.meituan.retail.c.android.AppDelegate;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

/**
 * Builds the app's Retrofit clients on the app's API base url, with Gson and RxJava: the main one
 * adds the request config's interceptors when interceptors are enabled.
 */
public final class RetrofitFactory {

    private static volatile boolean interceptorsEnabled = true;

    private RetrofitFactory() {
    }

    public static void setInterceptorsEnabled(boolean enabled) {
        interceptorsEnabled = enabled;
    }

    public static boolean isInterceptorsEnabled() {
        return interceptorsEnabled;
    }

    public static Retrofit buildRetrofit(Context context, RequestConfig config, RawCall.Factory factory) {
        Retrofit.Builder builder = base(factory);
        if (interceptorsEnabled && config != null) {
            List<Interceptor> interceptors = config.getInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor != null) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * The client whose requests always go through the request config's interceptors.
     */
    public static Retrofit buildInterceptedRetrofit(Context context, RequestConfig config, RawCall.Factory factory) {
        Retrofit.Builder builder = base(factory);
        List<Interceptor> interceptors = config == null ? null : config.getInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        return builder.build();
    }

    public static Retrofit buildBasicRetrofit(RawCall.Factory factory) {
        return base(factory).build();
    }

    public static Retrofit buildAlternateRetrofit(RawCall.Factory factory) {
        return base(factory).build();
    }

    private static Retrofit.Builder base(RawCall.Factory factory) {
        return new Retrofit.Builder()
                .baseUrl(AppDelegate.getAppInfo().getBaseUrl())
                .callFactory(factory != null ? factory : OkHttp3CallFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }
}

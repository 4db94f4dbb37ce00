package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The Retrofit the locate SDK's services use: the host's call factory and interceptor (given to
 * the master locator factory) and the locate server's base URL. The base URL is a setting,
 * "locate.base.url" (system property), on localhost unless set.
 */
public class MtRetrofitFactory {
    public static final String BASE_URL_PROPERTY = "locate.base.url";
    private static final String DEFAULT_BASE_URL = "http://localhost/";
    private static volatile RawCall.Factory sCallFactory;
    private static volatile Interceptor sInterceptor;
    private static volatile Retrofit sRetrofit;

    public static synchronized void init(RawCall.Factory callFactory, Interceptor interceptor) {
        sCallFactory = callFactory;
        sInterceptor = interceptor;
        sRetrofit = null;
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static synchronized Retrofit getMtLocateHttpsRetrofit() {
        if (sRetrofit == null) {
            try {
                Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getBaseUrl());
                if (sCallFactory != null) {
                    builder.callFactory(sCallFactory);
                }
                if (sInterceptor != null) {
                    builder.addInterceptor(sInterceptor);
                }
                sRetrofit = builder.build();
            } catch (Throwable e) {
                com.meituan.android.common.locate.util.LogUtils.log(MtRetrofitFactory.class, e);
                return null;
            }
        }
        return sRetrofit;
    }

    /** The same Retrofit, for the SDK's other services. */
    public static Retrofit getMtHttpsRetrofit() {
        return getMtLocateHttpsRetrofit();
    }

    /** True once the host gave its call factory. */
    public static boolean isValid() {
        return sCallFactory != null;
    }
}

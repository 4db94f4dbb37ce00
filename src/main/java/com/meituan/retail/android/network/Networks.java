/*
 * Builds and caches Retrofit service proxies for the app. init stores the context, config and call
 * factory and creates the service cache, so it must run before any lookup. Each getXxxService
 * first checks the cache by interface class and only on a miss picks one of four lazily built
 * Retrofit instances to create the proxy. The cache is shared by all network types, so whichever
 * getter first creates a proxy for a class fixes the type every later getter returns.
 */
package com.meituan.retail.android.network;

import android.content.Context;
import android.support.annotation.IntDef;

import com.meituan.retail.android.monitor.MonitorDispatcher;
import com.meituan.retail.android.monitor.beans.LogReport;
import com.meituan.retail.common.android.network.networks.RetrofitFactory;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Networks {
    @IntDef({NetworkType.NORMAL, NetworkType.ALTERNATE, NetworkType.INTERCEPTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {
        int NORMAL = 0;
        int ALTERNATE = 1;
        int INTERCEPTED = 2;
        int BASIC = 3;
    }
    private static Context appContext;

    private static RequestConfig requestConfig;
    private static RawCall.Factory rawCallFactory;

    /**
     * Volatile so the double-checked locking below publishes a fully built instance to other
     * threads.
     */
    private static volatile Retrofit retrofit;
    private static volatile Retrofit basicRetrofit;
    private static volatile Retrofit alternateRetrofit;
    private static volatile Retrofit interceptedRetrofit;

    /**
     * Keyed only by interface class, not by network type; a concurrent map because lookups may
     * come from any thread.
     */
    private static Map<Class, Object> services;

    public static void init(Context context, RequestConfig config, RawCall.Factory rawCallFactory) {
        appContext = context;
        Networks.requestConfig = config;
        Networks.rawCallFactory = rawCallFactory;

        services = new ConcurrentHashMap<>();
    }


    /**
     * Builds at most once under the class lock; later calls skip the lock once the field is set.
     */
    private static Retrofit getRetrofit(Context context) {
        if (retrofit == null) {
            synchronized (Networks.class) {
                if (retrofit == null) {
                    retrofit = RetrofitFactory.buildRetrofit(context, requestConfig, rawCallFactory);
                }
            }
        }

        return retrofit;
    }

    private static Retrofit getBasicRetrofit() {
        if (basicRetrofit == null) {
            synchronized (Networks.class) {
                if (basicRetrofit == null) {
                    basicRetrofit = RetrofitFactory.buildBasicRetrofit(rawCallFactory);
                }
            }
        }

        return basicRetrofit;
    }

    private static Retrofit getAlternateRetrofit() {
        if (alternateRetrofit == null) {
            synchronized (Networks.class) {
                if (alternateRetrofit == null) {
                    alternateRetrofit = RetrofitFactory.buildAlternateRetrofit(rawCallFactory);
                }
            }
        }

        return alternateRetrofit;
    }

    private static Retrofit getInterceptedRetrofit(Context context) {
        if (interceptedRetrofit == null) {
            synchronized (Networks.class) {
                if (interceptedRetrofit == null) {
                    interceptedRetrofit = RetrofitFactory.buildInterceptedRetrofit(context, requestConfig, rawCallFactory);
                }
            }
        }

        return interceptedRetrofit;
    }

    @SuppressWarnings("all")
    private static <T> T createService(Class<T> serviceClass, @NetworkType int type) {
        Retrofit retrofit;
        switch (type) {
            case NetworkType.NORMAL:
                retrofit = getRetrofit(appContext);
                break;
            case NetworkType.ALTERNATE:
                retrofit = getAlternateRetrofit();
                break;
            case NetworkType.INTERCEPTED:
                retrofit = getInterceptedRetrofit(appContext);
                break;
            case NetworkType.BASIC:
                retrofit = getBasicRetrofit();
                break;
            default:
                throw new RuntimeException("not support network type for: " + type);
        }
        // Two callers can both miss the cache and reach this point; the second one is logged and
        // then overwrites the first entry.
        if (services.containsKey(serviceClass)) {
            MonitorDispatcher.notifyReport(LogReport.builder("Networks", "addService")
                    .addLog("already has service for : " + serviceClass.getName())
                    .build()
            );
        }
        T service = retrofit.create(serviceClass);
        services.put(serviceClass, service);
        return service;
    }

    /**
     * The service of the interface (same as getService).
     */
    public static <T> T create(Class<T> serviceClass) {
        return getService(serviceClass);
    }

    /**
     * The service of the interface (same as getService).
     */
    public static <T> T a(Class<T> serviceClass) {
        return getService(serviceClass);
    }

    /**
     * Returns any cached proxy for the class even if it was made by another type; otherwise builds
     * with NORMAL.
     */
    public static <T> T getService(Class<T> serviceClass) {
        Object o = services.get(serviceClass);
        if (o == null) {
            return createService(serviceClass, NetworkType.NORMAL);
        }
        return (T) o;
    }

    public static <T> T getAlternateService(Class<T> serviceClass) {
        Object o = services.get(serviceClass);
        if (o == null) {
            return createService(serviceClass, NetworkType.ALTERNATE);
        }
        return (T) o;
    }

    public static <T> T getBasicService(Class<T> serviceClass) {
        Object o = services.get(serviceClass);
        if (o == null) {
            return createService(serviceClass, NetworkType.BASIC);
        }
        return (T) o;
    }
}

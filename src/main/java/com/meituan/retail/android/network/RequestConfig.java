/*
 * Supplies the per-request values the network layer needs, such as location, city, device and user
 * identity, tokens and interceptors. Subclasses must provide these, while platform, user token,
 * debug flag and timeout have defaults. The static fields hold parameter names that callers read
 * by key rather than as literals.
 */
package com.meituan.retail.android.network;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.meituan.retail.c.android.AppDelegate;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;
import java.util.UUID;

public abstract class RequestConfig {

    /**
     * Returns a fresh random UUID string on each call, so no two requests share an id.
     */
    public String createRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Both location getters are declared non-null, so implementations must return a pair even
     * without a fix.
     */
    @NonNull
    public abstract Pair<Double, Double> getLocation();

    @NonNull
    public abstract Pair<Double, Double> getDeliveryLocation();

    public abstract String getCityId();

    public abstract String getDeviceId();

    public abstract String getChannel();

    public String getPlatform() {
        return "android";
    }

    /**
     * Reads the token through AppDelegate on each call rather than caching it, so a new login is
     * seen at once.
     */
    public String getUserToken() {
        return AppDelegate.getAppInfo().getUserToken();
    }

    public abstract String getAccessToken();

    public abstract long getLastLoginTime();

    public abstract long getAppVersionCode();

    public abstract long getSessionId();

    public abstract long getTenantId();

    public abstract String getAppKey();

    public abstract List<Interceptor> getInterceptors();

    /**
     * Returns 1; the unit is left to whoever applies it.
     */
    public long getDefaultTimeout() {
        return 1;
    }

    /**
     * Ties debug behaviour to the app feature flag unless a subclass overrides it.
     */
    public boolean isDebuggable() {
        return AppDelegate.isFeatureEnabled();
    }

    /**
     * Public, static and not final, so any code can rename a key for every request at runtime.
     */
    public static String tParamKey = "t";
    public static String locationKey = "location";
    public static String deliveryAddrLocationKey = "deliveryAddrLocation";
    public static String traceIdsKey = "traceids";
    public static String uuidKey = "uuid";
    public static String xuuidKey = "xuuid";
    public static String utmMediumKey = "utm_medium";
    public static String utmTermKey = "utm_term";
    public static String ciKey = "ci";
    public static String uciKey = "uci";
    public static String poiKey = "poi";
    public static String tenantIdKey = "tenantId";
    public static String appTagKey = "app_tag";
    public static String reqTraceIdKey = "__reqTraceID";
    public static String userIdKey = "userid";
    public static String debugKey = "debug";
    public static String siuaKey = "siua";
    public static String skckKey = "__skck";
    public static String sktsKey = "__skts";
    public static String skuaKey = "__skua";
    public static String sknoKey = "__skno";
    public static String skcyKey = "__skcy";

    public static String homepageLatKey = "homepageLat";
    public static String homepageLngKey = "homepageLng";

}

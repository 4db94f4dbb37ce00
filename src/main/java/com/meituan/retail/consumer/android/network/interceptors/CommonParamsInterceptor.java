/*
 * Rewrites outgoing requests with shared client data before handing them down the interceptor
 * chain. intercept reads the current RequestConfig from NetworkConfigHolder and copies the request
 * into a builder. addJsonContentType and addRequestHeaders add headers to that builder. The URL is
 * then rebuilt with Uri.Builder so appendRequiredParams and appendOptionalParams can add query
 * parameters. Headers and URL parameters go to separate builders and are joined only when the
 * rebuilt URL is set at the end. Every method first offers the call to the PatchProxy redirect and
 * skips its own body when the redirect handles it.
 */
package com.meituan.retail.consumer.android.network.interceptors;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.retail.android.network.NetworkConfigHolder;
import com.meituan.retail.android.network.RequestConfig;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class CommonParamsInterceptor implements Interceptor {
    /**
     * Static redirect that every method here checks first; when PatchProxy.isSupport returns true,
     * that method's body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        // When a redirect handles this call, its response is returned and no header or parameter
        // step below runs.
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "28cf00ce82843fb903992d59937c246d", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "28cf00ce82843fb903992d59937c246d");
        }
        // Read on each interception rather than kept in a field, so each request uses whatever
        // config the holder returns at that moment.
        RequestConfig config = NetworkConfigHolder.getConfig();
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // Runs against the original request for the method and existing Content-Type, while
        // additions go to the builder.
        addJsonContentType(request, newBuilder);
        addRequestHeaders(config, newBuilder);
        // appendQueryParameter always adds a new occurrence, so a URL that already carries one of
        // these keys ends up with that key twice.
        android.net.Uri.Builder buildUpon = Uri.parse(request.url()).buildUpon();
        appendRequiredParams(config, buildUpon);
        appendOptionalParams(config, buildUpon);
        // The URL is replaced last on the same builder that received the headers, so both kinds of
        // change reach the request passed on.
        return chain.proceed(newBuilder.url(buildUpon.toString()).build());
    }

    /**
     * Appends eleven query parameters, each keyed by a RequestConfig constant and valued from a
     * config getter. Non-String values pass through String.valueOf, and createRequestId is called
     * once per request.
     */
    private void appendRequiredParams(RequestConfig config, android.net.Uri.Builder builder) {
        Object[] objArr = {config, builder};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "79603390a8475563b83f96a6152179cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "79603390a8475563b83f96a6152179cb");
            return;
        }
        builder.appendQueryParameter(RequestConfig.uuidKey, config.getDeviceId());
        builder.appendQueryParameter(RequestConfig.xuuidKey, config.getChannel());
        builder.appendQueryParameter(RequestConfig.utmMediumKey, config.getPlatform());
        builder.appendQueryParameter(RequestConfig.utmTermKey, config.getAccessToken());
        builder.appendQueryParameter(RequestConfig.ciKey, String.valueOf(config.getLastLoginTime()));
        builder.appendQueryParameter(RequestConfig.uciKey, String.valueOf(config.getAppVersionCode()));
        builder.appendQueryParameter(RequestConfig.poiKey, String.valueOf(config.getSessionId()));
        builder.appendQueryParameter(RequestConfig.tenantIdKey, String.valueOf(config.getDefaultTimeout()));
        builder.appendQueryParameter(RequestConfig.reqTraceIdKey, config.createRequestId());
        builder.appendQueryParameter(RequestConfig.appTagKey, config.getUserToken());
        builder.appendQueryParameter(RequestConfig.userIdKey, String.valueOf(config.getTenantId()));
    }

    private void appendOptionalParams(RequestConfig config, android.net.Uri.Builder builder) {
        Object[] objArr = {config, builder};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "f050b4352416f1135430955711e5e6d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "f050b4352416f1135430955711e5e6d9");
            return;
        }
        // Adds the debug parameter only when the config is debuggable, so its value is always the
        // string "true". Non-debuggable configs add nothing.
        if (config.isDebuggable()) {
            builder.appendQueryParameter(RequestConfig.debugKey, String.valueOf(config.isDebuggable()));
        }
    }

    /**
     * Adds a JSON Content-Type only when AppDelegate.isSankuaiApp() is true, the method is POST in
     * any letter case ("post" upper-cases to "POST"), and the request has no Content-Type yet.
     * Otherwise the builder is left unchanged.
     */
    private void addJsonContentType(Request request, Request.Builder builder) {
        Object[] objArr = {request, builder};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "7ee08cb8b2ac6f9f8291e7ffa823baa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "7ee08cb8b2ac6f9f8291e7ffa823baa7");
            return;
        }
        String method = request.method();
        
        // The null check comes before toUpperCase, so a null method skips the header instead of
        // throwing.
        if (AppDelegate.isSankuaiApp() && method != null && TextUtils.equals(method.toUpperCase(), "POST")) {
            String header = request.header("Content-Type");
            
            // TextUtils.isEmpty treats a missing (null) header and an empty one alike, so both get
            // the JSON type.
            if (TextUtils.isEmpty(header)) {
                builder.addHeader("Content-Type", "application/json; charset=UTF-8");
            }
        }
    }

    /**
     * Adds up to four headers, each skipped when its source is empty or fails isValidLocation: the
     * app key, the current location, the delivery location and the city id.
     */
    private void addRequestHeaders(RequestConfig config, Request.Builder builder) {
        Object[] objArr = {config, builder};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "b75aba74df2497bdffada05624d9e623", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "b75aba74df2497bdffada05624d9e623");
            return;
        }
        String appKey = config.getAppKey();
        
        if (!TextUtils.isEmpty(appKey)) {
            builder.addHeader(RequestConfig.tParamKey, appKey);
        }
        Pair location = config.getLocation();
        
        if (isValidLocation(location)) {
            // Writes the pair as first + "," + second; for example, a pair (39.9, 116.4) becomes
            // the header value "39.9,116.4".
            builder.addHeader(RequestConfig.locationKey, location.first + "," + location.second);
        }
        Pair deliveryLocation = config.getDeliveryLocation();
        
        if (isValidLocation(deliveryLocation)) {
            builder.addHeader(RequestConfig.deliveryAddrLocationKey, deliveryLocation.first + "," + deliveryLocation.second);
        }
        String cityId = config.getCityId();
        
        if (!TextUtils.isEmpty(cityId)) {
            // The city id is sent only when non-empty, under the RequestConfig.traceIdsKey
            // constant.
            builder.addHeader(RequestConfig.traceIdsKey, cityId);
        }
    }

    /**
     * Returns false for a null pair or a null coordinate. It also returns false when both
     * coordinates pass NumberUtils.isAbsLessThan against 1e-15. Because that last test needs both
     * to pass, one coordinate failing it is enough to keep the pair.
     */
    private boolean isValidLocation(Pair<Double, Double> pair) {
        Object[] objArr = {pair};
        
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "30201a1d86a2f7db3cd556f6cb04923e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "30201a1d86a2f7db3cd556f6cb04923e")).booleanValue();
        }
        return (pair == null || pair.first == null || pair.second == null || (NumberUtils.isAbsLessThan(pair.first.doubleValue(), 1.0E-15d) && NumberUtils.isAbsLessThan(pair.second.doubleValue(), 1.0E-15d))) ? false : true;
    }
}

/*
 * Adds two headers to each request it intercepts and passes the request on. The token header takes
 * the app key of the RequestConfig given at construction, and is added only when that key is
 * non-empty. The client-id header always gets the same fixed string. It uses the config it was
 * built with, whereas CommonParamsInterceptor reads the holder per request.
 */
package com.meituan.retail.consumer.android.network.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.retail.android.network.RequestConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class TokenInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Java requires super to run first, so context and params are stored before the redirect is
     * consulted; the body does nothing else.
     */
    public TokenInterceptor(Context context, RequestConfig params) {
        super(context, params);
        Object[] objArr = {context, params};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "5f07c1bf78ff40c61a12b18676a89901", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "5f07c1bf78ff40c61a12b18676a89901");
            return;
        }
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        // When the redirect handles the call, its response is returned and neither header is
        // added.
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "e71d1232e90f7bbfb6728df2611a4a5a", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "e71d1232e90f7bbfb6728df2611a4a5a");
        }
        Request.Builder newBuilder = chain.request().newBuilder();
        String token = params.getAppKey();
        if (!TextUtils.isEmpty(token)) {
            newBuilder.addHeader("token", token);
        }
        // Added on every pass regardless of the token check, using the literal value shown.
        newBuilder.addHeader("client-id", "CLIENT_ID_PLACEHOLDER");
        return chain.proceed(newBuilder.build());
    }
}

/*
 * Rewrites each outgoing request URL so that requests to the alpha host go to the beta host
 * instead, then continues the chain with the rewritten request; every other URL passes through
 * with its text unchanged.
 */
package com.meituan.retail.c.android.account;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class YodaTestEnvInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "d51f01ecfb60328b116974bd3eed05f9", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "d51f01ecfb60328b116974bd3eed05f9");
        }
        Request request = chain.request();
        // The URL is reparsed and turned into its ASCII form, so any non-ASCII characters are
        // percent-encoded before the host text is matched.
        HttpUrl httpUrl = HttpUrl.parse(request.url());
        Request replaceRequest = request.newBuilder().url(replaceUrl(httpUrl.uri().toASCIIString())).build();
        return chain.proceed(replaceRequest);
    }

    private String replaceUrl(String originUrl) {
        if (PatchProxy.isSupport(new Object[]{originUrl}, this, changeQuickRedirect, false, "c7996e710c4420c47c564ea3c93623d6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl}, this, changeQuickRedirect, false, "c7996e710c4420c47c564ea3c93623d6");
        }
        // Empty or null input is returned as is.
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        // String.replace swaps every occurrence of the alpha host text, not only the host part,
        // and leaves the rest of the URL as it was.
        if (originUrl.contains("yoda-alpha.example")) {
            return originUrl.replace("yoda-alpha.example", "yoda-beta.example");
        }
        return originUrl;
    }
}

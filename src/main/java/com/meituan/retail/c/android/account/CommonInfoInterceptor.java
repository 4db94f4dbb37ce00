/*
 * Rewrites each request passing through it so its URL carries the risk_smsTemplateId and
 * risk_smsPrefixId query parameters, then hands it down the chain. intercept parses the request
 * URL, passes its ASCII form to appendAnalyzeParams, and builds a copy of the request with the
 * returned URL. appendAnalyzeParams adds a parameter only when it is absent or empty. The prefix
 * id comes from the AccountParam held by RetailAccountManager.
 */
package com.meituan.retail.c.android.account;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class CommonInfoInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CommonInfoInterceptor sInstance;

    /**
     * Lazily creates one shared interceptor; the method is synchronized so concurrent first calls
     * cannot build two.
     */
    public static synchronized CommonInfoInterceptor getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "02d3715d33ead5177c04f2bfea5ca40e", 4611686018427387904L)) {
            return (CommonInfoInterceptor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "02d3715d33ead5177c04f2bfea5ca40e");
        }
        if (sInstance == null) {
            sInstance = new CommonInfoInterceptor();
        }
        return sInstance;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "71f6ef33403ec590e7f5ffcb8c28dcb0", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "71f6ef33403ec590e7f5ffcb8c28dcb0");
        }
        final Request request = chain.request();
        Request newRequest = request;
        // Every step from URL parsing through appendAnalyzeParams to build sits inside the try, so
        // an exception at any of them, including a failure reading the account parameters, is only
        // logged.
        try {
            final HttpUrl httpUrl = HttpUrl.parse(request.url());
            final String rawUrl = httpUrl.uri().toASCIIString();
            newRequest = request.newBuilder().url(appendAnalyzeParams(rawUrl)).build();
        } catch (Exception e) {
            Logger2.error("throwable", "", e);
        }
        // On failure newRequest is still the original request, sent without the added parameters.
        return chain.proceed(newRequest);
    }

    private String appendAnalyzeParams(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "acd2f96b1dae1310566391e93c34f993", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "acd2f96b1dae1310566391e93c34f993");
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // TextUtils.isEmpty treats a present but empty value like a missing one, so a URL with
        // "risk_smsTemplateId=" gets a second copy with value 6 appended rather than the empty one
        // replaced.
        if (TextUtils.isEmpty(uri.getQueryParameter("risk_smsTemplateId"))) {
            builder.appendQueryParameter("risk_smsTemplateId", "6");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("risk_smsPrefixId"))) {
            // Example: query "a=1" with neither key becomes
            // "a=1&risk_smsTemplateId=6&risk_smsPrefixId=N", where N is smsPrefixId() written as
            // decimal text; a URL already holding both keys with non-empty values keeps the same
            // parameters.
            builder.appendQueryParameter("risk_smsPrefixId", "" + RetailAccountManager.getInstance().getAccountParam().smsPrefixId());
        }
        return builder.toString();
    }
}

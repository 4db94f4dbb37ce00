/*
 * Requests short URLs. One lazily created client owns a Retrofit with a fixed base URL, the shared
 * raw call factory from RawCallFactoryProvider and the converter from ShareConverterProvider, so
 * each reply is parsed by ShareShortUrlDeserializer. requestShortUrl returns a Call for GET
 * /cservice/shorturl with the share URL as the urls query, and the Call has not run yet. The
 * caller runs it and reads ShareShortUrlResponse.urls.
 */
package com.sankuai.android.share.request;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * 短域名请求client
 */
public class ShareShortUrlClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ShareShortUrlClient instance;
    /**
     * Built once in the constructor; every request from this client goes through it.
     */
    private Retrofit retrofit;

    public ShareShortUrlClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6e765f311b913c0a7cbcc1eda8b6552f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6e765f311b913c0a7cbcc1eda8b6552f");
            return;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl("https://short-url.example")
                .callFactory(RawCallFactoryProvider.getRawCallFactory(context))
                .addConverterFactory(ShareConverterProvider.getConverterFactory())
                .build();
    }

    public static ShareShortUrlClient getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0e764ef8b4c1df465fa5f171e43ae93a", 4611686018427387904L)) {
            return (ShareShortUrlClient) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0e764ef8b4c1df465fa5f171e43ae93a");
        }
        // Only the Context of the call that builds the instance reaches the constructor; Contexts
        // passed in later calls are ignored.
        if (instance == null) {
            synchronized (ShareShortUrlClient.class) {
                if (instance == null) {
                    instance = new ShareShortUrlClient(context);
                }
            }
        }
        return instance;
    }

    public Call<ShareShortUrlResponse> requestShortUrl(String shareUrl) {
        if (PatchProxy.isSupport(new Object[]{shareUrl}, this, changeQuickRedirect, false, "7fdd64bf845f1414aecce823d7f4c84b", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{shareUrl}, this, changeQuickRedirect, false, "7fdd64bf845f1414aecce823d7f4c84b");
        }
        // A new service proxy is made on each call; only the Call is returned, and no network work
        // happens here.
        return retrofit.create(ShareShortUrlRetrofitService.class).getShareShortUrl(shareUrl);
    }
}

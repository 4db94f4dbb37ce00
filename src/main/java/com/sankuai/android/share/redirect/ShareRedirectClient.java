/*
 * Builds requests for a share redirect URL. One lazily created client holds a Retrofit set up with
 * the default network call factory, Gson conversion and a fixed base URL. requestShareRedirect
 * packs its three arguments into a map, which ShareRedirectRetrofitService posts as the JSON body
 * to /share. The returned Call has not run yet, so the caller must execute or enqueue it and then
 * read data.url from the ShareRedirectResponse.
 */
package com.sankuai.android.share.redirect;

import com.meituan.android.singleton.NetworkFactories;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享回流url的请求client
 */
public class ShareRedirectClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ShareRedirectClient instance;
    /**
     * Set once in the constructor and reused for every request.
     */
    private Retrofit retrofit;

    public ShareRedirectClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5af67323915ae6b6c84a660e12f8ad74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5af67323915ae6b6c84a660e12f8ad74");
            return;
        }
        retrofit = new Retrofit.Builder()
                .callFactory(NetworkFactories.getDefaultFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://share-redirect.example")
                .build();
    }

    public static ShareRedirectClient getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "792c342175979f83f6a493e3f0a5356a", 4611686018427387904L)) {
            return (ShareRedirectClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "792c342175979f83f6a493e3f0a5356a");
        }
        // Double-checked locking on the volatile field: the unlocked read skips the lock once the
        // client exists, and the second check stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (ShareRedirectClient.class) {
                if (instance == null) {
                    instance = new ShareRedirectClient();
                }
            }
        }
        return instance;
    }

    public Call<ShareRedirectResponse> requestShareRedirect(String mtShareId, String url, String channel) {
        if (PatchProxy.isSupport(new Object[]{mtShareId, url, channel}, this, changeQuickRedirect, false, "8a8968a3fc7d68718b100d7de3ee7763", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{mtShareId, url, channel}, this, changeQuickRedirect, false, "8a8968a3fc7d68718b100d7de3ee7763");
        }
        // The keys mtShareId, url and channel become the JSON field names; a null argument is
        // still put in the map.
        Map<String, Object> map = new HashMap<>();
        map.put("mtShareId", mtShareId);
        map.put("url", url);
        map.put("channel", channel);
        return retrofit.create(ShareRedirectRetrofitService.class).getShareRedirectUrl(map);
    }
}

// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * OkHttp 2 or the maker's nvnetwork service, switched by {@link #setUseNVNetwork}. The nvnetwork
 * route (not available here) is handed to OkHttp 3; the OkHttp route uses the given OkHttp 2 client
 * when it is a com.squareup.okhttp.OkHttpClient, otherwise OkHttp 3 as well.
 */
public final class OkNvCallFactory implements RawCall.Factory {
    private final RawCall.Factory okHttp;
    private final RawCall.Factory nvFallback = OkHttp3CallFactory.create();
    private final Object nvNetworkService;
    private volatile boolean useNVNetwork;

    private OkNvCallFactory(Object okHttpClient, Object nvNetworkService) {
        this.okHttp = okHttpClient instanceof com.squareup.okhttp.OkHttpClient
                ? OkHttpCallFactory.create((com.squareup.okhttp.OkHttpClient) okHttpClient) : nvFallback;
        this.nvNetworkService = nvNetworkService;
    }

    /** Parameters are typed Object because callers pass obfuscated OkHttp 2 / nvnetwork types. */
    public static OkNvCallFactory create(Object okHttpClient, Object nvNetworkService) {
        return new OkNvCallFactory(okHttpClient, nvNetworkService);
    }

    public void setUseNVNetwork(boolean useNVNetwork) {
        this.useNVNetwork = useNVNetwork;
    }

    @Override
    public RawCall get(Request request) {
        return (useNVNetwork ? nvFallback : okHttp).get(request);
    }
}

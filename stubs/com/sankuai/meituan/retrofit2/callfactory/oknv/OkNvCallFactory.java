// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * OkHttp 2 or the maker's nvnetwork service, switched by {@link #setUseNVNetwork}: with it set, each
 * request goes through the network service it was given (its interceptors, as
 * {@link NVNetworkCallFactory} sends it); else, or without a service, over OkHttp with the given
 * OkHttp 2 client when it is a com.squareup.okhttp.OkHttpClient, otherwise over OkHttp 3.
 */
public final class OkNvCallFactory implements RawCall.Factory {
    private final RawCall.Factory okHttp;
    private final RawCall.Factory nvNetwork;
    private volatile boolean useNVNetwork;

    private OkNvCallFactory(Object okHttpClient, Object nvNetworkService) {
        this.okHttp = okHttpClient instanceof com.squareup.okhttp.OkHttpClient
                ? OkHttpCallFactory.create((com.squareup.okhttp.OkHttpClient) okHttpClient) : OkHttp3CallFactory.create();
        this.nvNetwork = nvNetworkService instanceof NVDefaultNetworkService
                ? NVNetworkCallFactory.create((NVDefaultNetworkService) nvNetworkService) : null;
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
        return useNVNetwork && nvNetwork != null ? nvNetwork.get(request) : okHttp.get(request);
    }
}

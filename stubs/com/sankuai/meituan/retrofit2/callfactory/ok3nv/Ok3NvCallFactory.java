// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.ok3nv;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

/**
 * OkHttp 3 or the maker's nvnetwork service, switched by {@link #setUseNVNetwork}. nvnetwork is not
 * available here, so both routes run on OkHttp 3 with the given client; the service is only kept.
 */
public final class Ok3NvCallFactory implements RawCall.Factory {
    private final RawCall.Factory okHttp;
    private final Object nvNetworkService;
    private volatile boolean useNVNetwork;

    private Ok3NvCallFactory(OkHttpClient client, Object nvNetworkService) {
        this.okHttp = client != null ? OkHttp3CallFactory.create(client) : OkHttp3CallFactory.create();
        this.nvNetworkService = nvNetworkService;
    }

    /** nvNetworkService is the maker's network service (com.dianping.nvnetwork); any object or null is accepted. */
    public static Ok3NvCallFactory create(OkHttpClient client, Object nvNetworkService) {
        return new Ok3NvCallFactory(client, nvNetworkService);
    }

    public void setUseNVNetwork(boolean useNVNetwork) {
        this.useNVNetwork = useNVNetwork;
    }

    @Override
    public RawCall get(Request request) {
        return okHttp.get(request);
    }
}

// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.ok3nv;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

/**
 * OkHttp 3 or the maker's nvnetwork service, switched by {@link #setUseNVNetwork}: with it set, each
 * request goes through the network service it was given (its interceptors, as
 * {@link NVNetworkCallFactory} sends it); else, or without a service, over OkHttp 3 with the given
 * client.
 */
public final class Ok3NvCallFactory implements RawCall.Factory {
    private final RawCall.Factory okHttp;
    private final RawCall.Factory nvNetwork;
    private volatile boolean useNVNetwork;

    private Ok3NvCallFactory(OkHttpClient client, Object nvNetworkService) {
        this.okHttp = client != null ? OkHttp3CallFactory.create(client) : OkHttp3CallFactory.create();
        this.nvNetwork = nvNetworkService instanceof NVDefaultNetworkService
                ? NVNetworkCallFactory.create((NVDefaultNetworkService) nvNetworkService) : null;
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
        return useNVNetwork && nvNetwork != null ? nvNetwork.get(request) : okHttp.get(request);
    }
}

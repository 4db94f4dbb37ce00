// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Raw calls over the maker's nvnetwork service. That library is not available, so calls are handed
 * to OkHttp 3 with a default client; the service object is only kept.
 */
public final class NVNetworkCallFactory implements RawCall.Factory {
    private final RawCall.Factory delegate = OkHttp3CallFactory.create();
    private final Object nvNetworkService;

    private NVNetworkCallFactory(Object nvNetworkService) {
        this.nvNetworkService = nvNetworkService;
    }

    /** nvNetworkService is the maker's network service (com.dianping.nvnetwork); any object or null is accepted. */
    public static NVNetworkCallFactory create(Object nvNetworkService) {
        return new NVNetworkCallFactory(nvNetworkService);
    }

    @Override
    public RawCall get(Request request) {
        return delegate.get(request);
    }
}

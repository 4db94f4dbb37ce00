package com.meituan.android.neohybrid.shark;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.NVResponse;
import com.dianping.nvnetwork.NVInterceptor;

import rx.Observable;

/** Marks each request the hybrid pages send through the shark network as a hybrid request. */
final class SharkInterceptor implements NVInterceptor {
    @Override
    public Observable<NVResponse> intercept(a chain) {
        Request request = chain.a();
        request.a("neo-source", "hybrid");
        return chain.a(request);
    }
}

package com.dianping.nvnetwork;

import rx.Observable;

/**
 * A step of the network service's request chain: it may change the request and the response.
 */
public interface NVInterceptor {

    Observable<NVResponse> intercept(a chain);

    /**
     * The rest of the chain: the request (a()) and how to proceed with a request (a(request)).
     */
    interface a {
        Request a();

        Observable<NVResponse> a(Request request);
    }
}

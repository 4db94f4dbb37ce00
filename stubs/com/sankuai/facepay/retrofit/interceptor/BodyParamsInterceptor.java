// Stand-in for face pay's body interceptor (com.sankuai.facepay.retrofit.interceptor): names the
// face pay client in a header of each request; the common parameters go in the URL (QueryParamInterceptor).
package com.sankuai.facepay.retrofit.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class BodyParamsInterceptor implements Interceptor {
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().addHeader("X-Facepay-Client", "android").build());
    }
}

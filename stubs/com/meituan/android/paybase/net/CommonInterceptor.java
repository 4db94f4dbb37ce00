// Stand-in for the pay SDK's common OkHttp interceptor (com.meituan.android.paybase.net): marks each
// pay request with the client's platform header and passes it on.
package com.meituan.android.paybase.net;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("X-Pay-Platform", "android").build());
    }
}

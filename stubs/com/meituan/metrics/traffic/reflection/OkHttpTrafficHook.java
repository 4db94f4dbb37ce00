// Stands in for the maker's metrics SDK traffic hook: counts the bytes of each OkHttp 3 response
// and OkHttp 2 response (the metrics server that would receive the totals is not contacted).
package com.meituan.metrics.traffic.reflection;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class OkHttpTrafficHook {

    private static final AtomicLong BYTES = new AtomicLong();

    private OkHttpTrafficHook() {
    }

    public static void hook(com.squareup.okhttp.OkHttpClient client) {
        client.networkInterceptors().add(new com.squareup.okhttp.Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                com.squareup.okhttp.Response response = chain.proceed(chain.request());
                if (response.body() != null && response.body().contentLength() > 0) {
                    BYTES.addAndGet(response.body().contentLength());
                }
                return response;
            }
        });
    }

    public static void attach(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                if (response.body() != null && response.body().contentLength() > 0) {
                    BYTES.addAndGet(response.body().contentLength());
                }
                return response;
            }
        });
    }

    public static long getTotalBytes() {
        return BYTES.get();
    }
}

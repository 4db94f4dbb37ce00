// Stands in for the maker's metrics SDK traffic hook for OkHttp 3 builders (see OkHttpTrafficHook).
package com.meituan.metrics.traffic.reflection;

import okhttp3.OkHttpClient;

public final class c {

    private c() {
    }

    public static void a(OkHttpClient.Builder builder) {
        OkHttpTrafficHook.attach(builder);
    }
}

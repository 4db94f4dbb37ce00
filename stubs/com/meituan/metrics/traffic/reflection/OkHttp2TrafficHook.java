// Stands in for the maker's metrics SDK traffic hook for OkHttp 2 clients: counts response bytes
// through OkHttpTrafficHook (the metrics server is not contacted).
package com.meituan.metrics.traffic.reflection;

public final class OkHttp2TrafficHook {
    private OkHttp2TrafficHook() {
    }

    public static void attach(com.squareup.okhttp.OkHttpClient client) {
        OkHttpTrafficHook.hook(client);
    }
}

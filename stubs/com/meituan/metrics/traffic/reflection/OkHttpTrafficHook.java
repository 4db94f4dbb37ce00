// Stand-in for the metrics SDK's OkHttp traffic hook (an analytics service): counts nothing, leaves the client as it is.
package com.meituan.metrics.traffic.reflection;

public final class OkHttpTrafficHook {
    private OkHttpTrafficHook() {
    }

    public static void hook(com.squareup.okhttp.OkHttpClient client) {
        // Traffic metrics are not collected here; the client is used unchanged.
    }
}

// Stands in for the maker's metrics SDK traffic hook for the network service builder: the
// service's traffic is counted by the OkHttp hook, so nothing is added here.
package com.meituan.metrics.traffic.reflection;

public final class e {

    private e() {
    }

    public static void a(Object networkServiceBuilder) {
    }
}

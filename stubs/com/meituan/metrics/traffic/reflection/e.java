// Stands in for the maker's metrics SDK traffic hook for the network service builder: it adds
// nothing, so the network service's own traffic is not counted.
package com.meituan.metrics.traffic.reflection;

public final class e {

    private e() {
    }

    public static void a(Object networkServiceBuilder) {
    }
}

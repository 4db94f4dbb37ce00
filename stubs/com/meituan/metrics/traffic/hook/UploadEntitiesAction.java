// Stands in for the maker's metrics SDK traffic hook for URLConnection: the connection is handed
// back as it is and each wrapped connection is counted (the metrics server is not contacted).
package com.meituan.metrics.traffic.hook;

import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

public final class UploadEntitiesAction {

    private static final AtomicInteger WRAPPED = new AtomicInteger();

    private UploadEntitiesAction() {
    }

    public static URLConnection wrapConnection(URLConnection connection) {
        WRAPPED.incrementAndGet();
        return connection;
    }
}

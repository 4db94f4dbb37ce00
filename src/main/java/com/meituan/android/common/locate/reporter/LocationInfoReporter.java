package com.meituan.android.common.locate.reporter;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Reporter of the fixes a locator produced; handed to locators when made. Its HTTP client is
 * shared by the SDK's plain downloads.
 */
public class LocationInfoReporter {
    private static volatile HttpClient sClient;

    /** One HttpClient with a pooled connection manager, safe to use from any thread. */
    public static HttpClient getThreadSafeClient() {
        if (sClient == null) {
            synchronized (LocationInfoReporter.class) {
                if (sClient == null) {
                    sClient = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager()).build();
                }
            }
        }
        return sClient;
    }
}

/*
 * Holds one process-wide RequestConfig that setConfig must install before any getConfig call,
 * which otherwise throws a RuntimeException.
 */
package com.meituan.retail.android.network;

public class NetworkConfigHolder {
    private static RequestConfig config;

    public static void setConfig(RequestConfig config) {
        NetworkConfigHolder.config = config;
    }

    public static RequestConfig getConfig() {
        if (config == null) {
            throw new RuntimeException("call initialize first.");
        }
        return config;
    }
}

// Stands in for the guard SDK's proxy detection: reads the JVM/system HTTP proxy settings.
package com.meituan.android.common.proxydetection;

public class ProxyDetector {
    public static boolean isProxy() {
        String host = System.getProperty("http.proxyHost");
        return host != null && !host.isEmpty();
    }

    /** "host:port" of the HTTP proxy, or "-" when none is set. */
    public static String getProxyInfo() {
        if (!isProxy()) {
            return "-";
        }
        String port = System.getProperty("http.proxyPort");
        return System.getProperty("http.proxyHost") + ":" + (port == null ? "-1" : port);
    }
}

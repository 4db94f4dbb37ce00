// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

/**
 * Holds the proxy service the app gives the container (none until it sets one).
 */
public final class JSProxyServiceManager {

    private static volatile JSProxyService service;

    private JSProxyServiceManager() {
    }

    public static JSProxyService getJSProxyService() {
        return service;
    }

    public static void setJSProxyService(JSProxyService proxyService) {
        service = proxyService;
    }
}

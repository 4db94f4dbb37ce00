package com.sankuai.meituan.android.knb.proxy.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a web view request for the proxy: its headers, content type and whether cookies go with
 * it; a CORS preflight is answered at once.
 */
public final class ProxyRequestParser {

    private ProxyRequestParser() {
    }

    /**
     * The headers of an empty answer for a request the proxy answers itself (a CORS preflight,
     * allowing its origin, method and headers), null for one that is sent on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Map<String, String> getNoContentHeaders(WebResourceRequest request) {
        if (!"OPTIONS".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        Map<String, String> asked = request.getRequestHeaders();
        String origin = header(asked, "Origin");
        Map<String, String> headers = new HashMap<>();
        headers.put("Access-Control-Allow-Origin", origin == null ? "*" : origin);
        headers.put("Access-Control-Allow-Credentials", "true");
        String method = header(asked, "Access-Control-Request-Method");
        headers.put("Access-Control-Allow-Methods", method == null ? "GET, POST, OPTIONS" : method);
        String allowHeaders = header(asked, "Access-Control-Request-Headers");
        if (allowHeaders != null) {
            headers.put("Access-Control-Allow-Headers", allowHeaders);
        }
        return headers;
    }

    /** The request's headers and content type; cookies go with it unless it carries its own. */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static RequestInfo parseRequest(WebResourceRequest request) {
        RequestInfo info = new RequestInfo();
        info.headers = new HashMap<>();
        if (request.getRequestHeaders() != null) {
            info.headers.putAll(request.getRequestHeaders());
        }
        info.contentType = header(info.headers, "Content-Type");
        info.body = null;
        info.cacheable = "GET".equalsIgnoreCase(request.getMethod());
        info.withCookie = header(info.headers, "Cookie") == null;
        return info;
    }

    private static String header(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}

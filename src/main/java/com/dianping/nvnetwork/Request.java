package com.dianping.nvnetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the network service: url, method, headers and body.
 */
public class Request {

    private final String url;
    private final String method;
    private final Map<String, String> headers = new HashMap<>();
    private final byte[] body;

    public Request(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String url() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    /** The headers. */
    public Map<String, String> g() {
        return headers;
    }

    /** Adds a header. */
    public void a(String name, String value) {
        headers.put(name, value);
    }

    public byte[] getBody() {
        return body;
    }
}

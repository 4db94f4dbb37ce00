// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An immutable HTTP request: absolute URL, method, headers and optional body. */
public final class Request {
    private final String url;
    private final String method;
    private final List<Header> headers;
    private final RequestBody body;

    Request(Builder b) {
        this.url = b.url;
        this.method = b.method;
        this.headers = Collections.unmodifiableList(new ArrayList<>(b.headers));
        this.body = b.body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public List<Header> headers() {
        return headers;
    }

    /** The last value of the named header (case-insensitive), or null. */
    public String header(String name) {
        String value = null;
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) value = h.getValue();
        }
        return value;
    }

    public RequestBody body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private final List<Header> headers = new ArrayList<>();
        private RequestBody body;

        public Builder() {
        }

        Builder(Request r) {
            url = r.url;
            method = r.method;
            headers.addAll(r.headers);
            body = r.body;
        }

        public Builder url(String url) {
            if (url == null) throw new NullPointerException("url == null");
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            if (method == null || method.isEmpty()) throw new IllegalArgumentException("method is empty");
            this.method = method;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        /** Appends a header; an existing header of the same name is kept. */
        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        public Request build() {
            if (url == null) throw new IllegalStateException("url == null");
            return new Request(this);
        }
    }
}

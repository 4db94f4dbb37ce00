// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import java.net.URI;

/** A parsed http/https URL (backed by OkHttp 3's HttpUrl). */
public final class HttpUrl {
    private final okhttp3.HttpUrl url;

    private HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** Null when the string is not a well-formed http or https URL. */
    public static HttpUrl parse(String url) {
        okhttp3.HttpUrl u = url == null ? null : okhttp3.HttpUrl.parse(url);
        return u == null ? null : new HttpUrl(u);
    }

    public URI uri() {
        return url.uri();
    }

    public Builder newBuilder() {
        return new Builder(url.newBuilder());
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class Builder {
        private final okhttp3.HttpUrl.Builder b;

        public Builder() {
            this(new okhttp3.HttpUrl.Builder());
        }

        private Builder(okhttp3.HttpUrl.Builder b) {
            this.b = b;
        }

        public Builder scheme(String scheme) {
            b.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            b.host(host);
            return this;
        }

        public Builder encodedPath(String encodedPath) {
            b.encodedPath(encodedPath);
            return this;
        }

        public Builder query(String query) {
            b.query(query);
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            b.addQueryParameter(name, value);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(b.build());
        }
    }
}

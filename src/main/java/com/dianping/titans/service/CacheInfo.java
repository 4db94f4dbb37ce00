package com.dianping.titans.service;

import java.util.HashMap;
import java.util.Map;

/**
 * A cached service worker resource as its rule checks it: its url (without the query where the
 * rule says so), scope, group, headers, when it was stored and its content hash.
 */
public class CacheInfo {

    public String url;
    public String scope;
    public String group;
    public Map<String, String> headers = new HashMap<>();
    public long stamp;
    public String hash;

    @Override
    public String toString() {
        return "url=" + url + ", scope=" + scope + ", group=" + group + ", stamp=" + stamp + ", hash=" + hash;
    }

    public static final class CacheInfoBuilder {
        private final CacheInfo info = new CacheInfo();

        public CacheInfoBuilder setUrl(String url, boolean noQuery) {
            info.url = noQuery ? com.sankuai.meituan.android.knb.util.UrlUtil.removeQuery(url) : url;
            return this;
        }

        public CacheInfoBuilder setScope(String scope) {
            info.scope = scope;
            return this;
        }

        public CacheInfoBuilder setGroup(String group) {
            info.group = group;
            return this;
        }

        public CacheInfoBuilder putHeaders(Map<String, String> headers) {
            if (headers != null) {
                info.headers.putAll(headers);
            }
            return this;
        }

        public CacheInfoBuilder setStamp(long stamp) {
            info.stamp = stamp;
            return this;
        }

        public CacheInfo build() {
            return info;
        }
    }
}

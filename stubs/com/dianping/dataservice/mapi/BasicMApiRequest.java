// Stand-in for the maker's MAPI request with a body and headers (com.dianping.dataservice.mapi).
package com.dianping.dataservice.mapi;

import com.dianping.apache.http.NameValuePair;

import java.io.InputStream;
import java.util.List;

public class BasicMApiRequest extends MApiRequest {
    private final InputStream body;
    private String cacheKey;

    public BasicMApiRequest(String url, String method, InputStream body, CacheType cacheType, boolean disableStatistics,
            List<NameValuePair> headers) {
        super(method, url, cacheType, body instanceof StringArrayBody ? ((StringArrayBody) body).form() : new String[0]);
        this.body = body;
        if (headers != null) {
            addHeaders(headers);
        }
    }

    public InputStream input() {
        return body;
    }

    public void setHeaders(List<NameValuePair> headers) {
        addHeaders(headers);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String cacheKey() {
        return cacheKey == null ? url() : cacheKey;
    }
}

// Stand-in for the maker's MAPI request (com.dianping.dataservice.mapi): method, URL, cache policy,
// form fields (name, value, name, value, ...) and headers.
package com.dianping.dataservice.mapi;

import com.dianping.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class MApiRequest {
    private final String method;
    private final String url;
    private final CacheType cacheType;
    private final String[] form;
    private final List<NameValuePair> headers = new ArrayList<>();

    public MApiRequest(String method, String url, CacheType cacheType, String[] form) {
        this.method = method;
        this.url = url;
        this.cacheType = cacheType;
        this.form = form;
    }

    public String method() {
        return method;
    }

    public String url() {
        return url;
    }

    public CacheType defaultCacheType() {
        return cacheType;
    }

    public String[] form() {
        return form;
    }

    public List<NameValuePair> headers() {
        return headers;
    }

    public void addHeaders(List<NameValuePair> list) {
        headers.addAll(list);
    }
}

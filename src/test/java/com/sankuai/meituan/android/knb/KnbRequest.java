package com.sankuai.meituan.android.knb;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

/** A request of a page, as the web view hands it to its client. */
final class KnbRequest implements WebResourceRequest {
    private final Uri url;
    private final String method;
    private final boolean mainFrame;
    private final Map<String, String> headers = new HashMap<>();

    private KnbRequest(String url, String method, boolean mainFrame) {
        this.url = Uri.parse(url);
        this.method = method;
        this.mainFrame = mainFrame;
    }

    static WebResourceRequest of(String url, String method, boolean mainFrame, String... headerPairs) {
        KnbRequest request = new KnbRequest(url, method, mainFrame);
        for (int i = 0; i + 1 < headerPairs.length; i += 2) {
            request.headers.put(headerPairs[i], headerPairs[i + 1]);
        }
        return request;
    }

    @Override
    public Uri getUrl() {
        return url;
    }

    @Override
    public boolean isForMainFrame() {
        return mainFrame;
    }

    @Override
    public boolean isRedirect() {
        return false;
    }

    @Override
    public boolean hasGesture() {
        return false;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return headers;
    }
}

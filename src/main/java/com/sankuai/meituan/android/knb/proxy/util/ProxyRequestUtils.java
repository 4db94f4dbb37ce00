package com.sankuai.meituan.android.knb.proxy.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.http.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the web view's requests for the proxy through OkHttp and turns the answers into what the
 * web view takes: the body's stream, its mime type and headers.
 */
public final class ProxyRequestUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        CLIENT.setConnectTimeout(15, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(15, TimeUnit.SECONDS);
    }

    private ProxyRequestUtils() {
    }

    /** Sends a request; null when it could not be sent. */
    public static Response sendRequest(Map<String, String> headers, String url, String method, RequestBody body) {
        return sendRequestWithInterceptor(headers, url, method, body, null);
    }

    /** Sends a request through the interceptor (none: as it is); null when it could not be sent. */
    public static Response sendRequestWithInterceptor(Map<String, String> headers, String url, String method,
            RequestBody body, Interceptor interceptor) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
            String verb = TextUtils.isEmpty(method) ? "GET" : method.toUpperCase();
            RequestBody sent = HttpMethod.permitsRequestBody(verb) ? body : null;
            if (sent == null && HttpMethod.requiresRequestBody(verb)) {
                sent = RequestBody.create(null, new byte[0]);
            }
            builder.method(verb, sent);
            OkHttpClient client = CLIENT.clone();
            if (interceptor != null) {
                client.interceptors().add(interceptor);
            }
            return client.newCall(builder.build()).execute();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** An answer the page can be given: a 2xx one. */
    public static boolean isValidResponse(Response response) {
        return response != null && response.isSuccessful();
    }

    public static InputStream getResponseStream(Response response) throws IOException {
        return response.body().byteStream();
    }

    /**
     * The answer's headers, one value each (several joined); the cookies it sets are kept for the
     * page at url, as the web view doesn't read them from an answer it is handed.
     */
    public static Map<String, String> getResponseHeaders(Response response, String url) {
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, TextUtils.join(", ", response.headers(name)));
        }
        if (url != null) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
        }
        return headers;
    }

    /** The answer's mime type (text/plain when it names none) and headers. */
    public static ResponseInfo parseResponseInfo(Response response) {
        ResponseInfo info = new ResponseInfo();
        String type = response.header("Content-Type");
        if (TextUtils.isEmpty(type)) {
            info.setMimeType("text/plain");
        } else {
            int semi = type.indexOf(';');
            info.setMimeType((semi < 0 ? type : type.substring(0, semi)).trim());
        }
        info.setHeaders(getResponseHeaders(response, null));
        return info;
    }
}

/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. It first picks a host
 * and a siua header by matching the URL text. It then gathers the user agent, content type,
 * headers and, depending on the method, the body bytes, and hands them with the inherited fields b
 * and c to candy.g.a. A non-null URI from that call replaces the request URL, and every entry then
 * in candyHeaders is added as a header; a null result lets the request proceed as built.
 */
package com.meituan.retail.android.app.mmp;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class CandyRedirectInterceptor extends com.meituan.android.common.candy.a implements Interceptor {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class; a method runs its own
     * body only when that check is false, otherwise accessDispatch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context appContext;

    public CandyRedirectInterceptor(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "166977ade054793324ff3fe326942b72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "166977ade054793324ff3fe326942b72");
            return;
        }
        // Keeps the application-wide context rather than the caller's own, such as an Activity; a
        // null context throws here.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;
        URI candyRedirectUrl;
        Object[] args = {chain};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "372f08c7d15c04c1c11aa11491292208", 4611686018427387904L)) {
            return (Response) PatchProxy.accessDispatch(args, this, redirect, false, "372f08c7d15c04c1c11aa11491292208");
        }
        Request originalRequest = chain.request();
        byte[] siua = com.meituan.android.common.mtguard.a.b(this.appContext);
        String urlString = originalRequest.url().toString();
        // Mobile API requests are sent to another host; API requests carry the guard token header
        if (urlString.contains("https://apimobile.example/")) {
            HttpUrl url = originalRequest.url().newBuilder().host("eva.example").build();
            // addHeader appends, so a siua header already on the request is kept beside the new
            // one.
            request = originalRequest.newBuilder().url(url).addHeader("siua", toSafeString(siua)).build();
        } else if (urlString.contains("https://openapi.example") || urlString.contains("openapi.staging.example")) {
            request = originalRequest.newBuilder().addHeader("siua", toSafeString(siua)).build();
        } else {
            request = originalRequest;
        }
        // The body's media type wins and the Content-Type header is the fallback; contentType
        // stays null when neither exists.
        String contentType = "";
        Map<String, String> candyHeaders = new HashMap<>();
        HashMap<String, String> requestHeaders = new HashMap<>();
        String userAgent = request.header("User-Agent");
        if (request.body() != null) {
            MediaType mediaType = request.body().contentType();
            if (mediaType != null) {
                contentType = mediaType.toString();
            }
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = request.header("Content-Type");
        }
        // For a repeated header name only the last value survives, since put overwrites earlier
        // entries.
        copyHeaders(requestHeaders, request);
        if (request.method().equalsIgnoreCase("post")) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            byte[] bodyBytes = buffer.readByteArray();
            candyRedirectUrl = com.meituan.android.common.candy.g.a(this.appContext, request.url().uri(), bodyBytes, userAgent, contentType, candyHeaders, requestHeaders, b, c);
            // The request is rebuilt around the captured bytes with the same content type, so what
            // proceeds is exactly the buffer that was read.
            request = request.newBuilder().post(RequestBody.create(request.body().contentType(), bodyBytes)).build();
        } else if (request.method().equalsIgnoreCase("get")) {
            // GET passes neither a body nor the copied header map.
            candyRedirectUrl = com.meituan.android.common.candy.g.a(this.appContext, request.url().uri(), userAgent, contentType, candyHeaders, b, c);
        } else {
            byte[] bodyBytes = null;
            RequestBody body = request.body();
            // A body of zero or unknown (-1) length is passed as null.
            if (body != null && body.contentLength() > 0) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                bodyBytes = buffer.readByteArray();
            }
            candyRedirectUrl = com.meituan.android.common.candy.g.a(this.appContext, request.url().uri(), bodyBytes, userAgent, contentType, candyHeaders, request.method(), requestHeaders, b, c);
        }
        if (candyRedirectUrl == null) {
            return chain.proceed(request);
        }
        // Round-tripping through toASCIIString percent-encodes non-ASCII characters before the
        // java.net.URL is built.
        Request.Builder builder = request.newBuilder().url(URI.create(candyRedirectUrl.toASCIIString()).toURL());
        // Entries are appended, so header names already on the request are not replaced.
        for (Map.Entry<String, String> next : candyHeaders.entrySet()) {
            builder.addHeader(next.getKey(), next.getValue());
        }
        return chain.proceed(builder.build());
    }

    /**
     * Copies every header by index into map without clearing it first, so keys already present
     * stay unless overwritten.
     */
    private void copyHeaders(Map<String, String> map, Request request) {
        Object[] args = {map, request};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, false, "8c8b8c59ccf895597c48ed874c22f5aa", 4611686018427387904L)) {
            int size = request.headers().size();
            for (int i = 0; i < size; i++) {
                map.put(request.headers().name(i), request.headers().value(i));
            }
            return;
        }
        PatchProxy.accessDispatch(args, this, redirect, false, "8c8b8c59ccf895597c48ed874c22f5aa");
    }

    public static String toSafeString(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "fe6deddea893022399defbc3300511d0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "fe6deddea893022399defbc3300511d0");
        } else if (bytes == null) {
            return "";
        } else {
            return stripChineseChars(new String(bytes));
        }
    }

    public static String stripChineseChars(String text) {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "996ca6d8f1f3a2e57959197d191a4adc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "996ca6d8f1f3a2e57959197d191a4adc");
        }
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll("[(\\u4e00-\\u9fa5)]", "");
    }
}

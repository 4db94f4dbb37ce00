package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

/**
 * OkHttp 2 interceptor that signs each outgoing request, as Ok3CandyInterceptor does for OkHttp 3:
 * the signed URL replaces the original one and the signer's headers are set on the request.
 */
public class CandyInterceptor extends BaseCandyInterceptor implements Interceptor {
    private final Context context;

    public CandyInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> headers = new HashMap<>();
        Map<String, String> originalHeaders = new HashMap<>();
        String userAgent = request.header("User-Agent");
        String type = "";
        RequestBody body = request.body();
        if (body != null && body.contentType() != null) {
            type = body.contentType().toString();
        }
        if (TextUtils.isEmpty(type)) {
            type = request.header("Content-Type");
        }
        for (int i = 0; i < request.headers().size(); i++) {
            originalHeaders.put(request.headers().name(i), request.headers().value(i));
        }
        URI signatureUri;
        if ("post".equalsIgnoreCase(request.method())) {
            byte[] content = new byte[0];
            if (body != null) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                content = buffer.readByteArray();
                request = request.newBuilder().post(RequestBody.create(body.contentType(), content)).build();
            }
            signatureUri = CandyUtils.candyProcessorPost(context, request.uri(), content, userAgent, type, headers, originalHeaders, version, filter);
        } else if ("get".equalsIgnoreCase(request.method())) {
            signatureUri = CandyUtils.candyProcessorGet(context, request.uri(), userAgent, type, headers, version, filter);
        } else {
            byte[] content = null;
            if (body != null && body.contentLength() > 0) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                content = buffer.readByteArray();
            }
            signatureUri = CandyUtils.candyProcessorOther(context, request.uri(), content, userAgent, type, headers, request.method(), originalHeaders, version, filter);
        }
        if (signatureUri == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().url(URI.create(signatureUri.toASCIIString()).toURL());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}

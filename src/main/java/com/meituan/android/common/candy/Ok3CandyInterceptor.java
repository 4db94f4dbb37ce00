/*
 * Signs each OkHttp request that passes through this interceptor before it continues down the
 * chain. intercept gathers the user agent, the content type and a copy of the original headers,
 * and reads the body where the method needs it. A CandyUtils processor chosen by method then
 * returns a signed URI and fills a map with extra headers. When a URI comes back, the request is
 * rebuilt with that URL plus the signer's headers; when it is null, the request proceeds
 * unchanged. The processors also receive version and filter inherited from BaseCandyInterceptor.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class Ok3CandyInterceptor extends BaseCandyInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from the constructor and passed to every CandyUtils processor call.
     */
    private Context mContext;

    public Ok3CandyInterceptor(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4d7b0aecc2ec5f23802543eced5fbb73", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4d7b0aecc2ec5f23802543eced5fbb73", new Class[]{Context.class}, void.class);
            return;
        }

        mContext = context;
    }

    @Override
    public Response intercept(Chain pChain) throws IOException {

        if (PatchProxy.isSupport(new Object[]{pChain}, this, changeQuickRedirect, false, "8ded9d69a1c3c2b4c47b8bc5f9e113b2", 4611686018427387904L, new Class[]{Chain.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{pChain}, this, changeQuickRedirect, false, "8ded9d69a1c3c2b4c47b8bc5f9e113b2", new Class[]{Chain.class}, Response.class);
        }

        // pChain.request() yields the current request; the pChain.proceed(request) calls below pass
        // a request on down the chain.
        Request request = pChain.request();

        // 由签名处理填充，随后追加到新请求上
        Map<String, String> headers = new HashMap<>();
        // Snapshot of the request's headers, filled by initOriginalHeaders and given to the post
        // and other processors but not to the get one.
        HashMap<String, String> originalHeaders = new HashMap<>();

        URI signatureUri;

        String pUserAgentString = request.header("User-Agent");

        // The body's MediaType wins; otherwise the Content-Type header is used, and with neither,
        // type becomes null from request.header.
        String type = "";
        RequestBody requestBody = request.body();
        if (requestBody != null &&
                requestBody.contentType() != null) {
            type = requestBody.contentType().toString();
        }

        if (TextUtils.isEmpty(type)) {
            type = request.header("Content-Type");
        }

        initOriginalHeaders(originalHeaders, request);

        // A post request is expected to carry a body: it is written into a Buffer and read out as
        // bytes for signing.
        if (request.method().equalsIgnoreCase("post")) {
            Buffer bodyBuffer = new Buffer();
            request.body().writeTo(bodyBuffer);
            byte[] pContent = bodyBuffer.readByteArray();

            signatureUri = CandyUtils.candyProcessorPost(mContext, request.url().uri(), pContent, pUserAgentString, type, headers, originalHeaders, version, filter);

            // 请求体已被读取，用读出的内容重建请求
            request = request.newBuilder().post(RequestBody.create(request.body().contentType(), pContent)).build();

        } else if (request.method().equalsIgnoreCase("get")) {

            signatureUri = CandyUtils.candyProcessorGet(mContext, request.url().uri(), pUserAgentString, type, headers, version, filter);
        } else {
            byte[] pContent = null;
            // Other methods read the body only when it reports a positive length, so an empty body
            // or one of unknown length (-1) leaves pContent null.
            if (request.body() != null && request.body().contentLength() > 0) {
                Buffer bodyBuffer = new Buffer();
                request.body().writeTo(bodyBuffer);
                pContent = bodyBuffer.readByteArray();
            }
            signatureUri = CandyUtils.candyProcessorOther(mContext, request.url().uri(), pContent, pUserAgentString, type, headers, request.method(), originalHeaders, version, filter);
        }

        if (signatureUri == null) {
            return pChain.proceed(request);
        } else {
            // toASCIIString percent-encodes non-ASCII characters so URI.create and toURL accept
            // the signed URI, e.g. a query value with Chinese text arrives escaped.
            Request.Builder requestBuilder = request.newBuilder().url(URI.create(signatureUri.toASCIIString()).toURL());
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                // header(name, value) replaces any existing header with the same name, so signer
                // headers override the originals.
                requestBuilder.header(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            return pChain.proceed(requestBuilder.build());
        }
    }

    /**
     * Copies headers by index into the map, so a header name that repeats keeps only its last
     * value.
     */
    private void initOriginalHeaders(Map<String, String> originalHeaders, Request request) {
        if (PatchProxy.isSupport(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, "0b754bd6d8d975b5b54d21646cb6feef", 4611686018427387904L, new Class[]{Map.class, Request.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, "0b754bd6d8d975b5b54d21646cb6feef", new Class[]{Map.class, Request.class}, void.class);
            return;
        }

        int size = request.headers().size();
        for (int i = 0; i < size; i++) {
            originalHeaders.put(request.headers().name(i), request.headers().value(i));
        }
    }
}

package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.s;
import okhttp3.t;
import okhttp3.w;
import okhttp3.x;
import okhttp3.y;

import okio.c;

/**
 * OkHttp interceptor that signs each outgoing request and forwards it with the signed URL and any
 * headers the signer adds.
 */
public class Ok3CandyInterceptor extends BaseCandyInterceptor implements s {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public Ok3CandyInterceptor(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4d7b0aecc2ec5f23802543eced5fbb73", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4d7b0aecc2ec5f23802543eced5fbb73", new Class[]{Context.class}, void.class);
            return;
        }

        mContext = context;
    }

    @Override
    public y intercept(a_2 pChain) throws IOException {

        if (PatchProxy.isSupport(new Object[]{pChain}, this, changeQuickRedirect, false, "8ded9d69a1c3c2b4c47b8bc5f9e113b2", 4611686018427387904L, new Class[]{a_2.class}, y.class)) {
            return (y) PatchProxy.accessDispatch(new Object[]{pChain}, this, changeQuickRedirect, false, "8ded9d69a1c3c2b4c47b8bc5f9e113b2", new Class[]{a_2.class}, y.class);
        }

        // The pChain.a() call yields the current request; the pChain.a(w) calls below pass a
        // request on down the chain.
        w request = pChain.a();

        // 由签名处理填充，随后追加到新请求上
        Map<String, String> headers = new HashMap<>();
        HashMap<String, String> originalHeaders = new HashMap<>();

        URI signatureUri;

        String pUserAgentString = request.a("User-Agent");

        // The body's own media type wins; the Content-Type header is used only when the body has
        // none.
        String type = "";
        x requestBody = request.d();
        if (requestBody != null &&
                requestBody.contentType() != null) {
            type = requestBody.contentType().toString();
        }

        if (TextUtils.isEmpty(type)) {
            type = request.a("Content-Type");
        }

        // The signer receives a snapshot of every request header; for repeated names only the last
        // value is kept.
        initOriginalHeaders(originalHeaders, request);

        if (request.b().equalsIgnoreCase("post")) {
            okio.c bodyBuffer = new okio.c();
            // Assumes a POST always has a body; a null body throws here.
            request.d().writeTo(bodyBuffer);
            byte[] pContent = bodyBuffer.t();

            // The signer may fill headers, which are applied only when signing succeeds.
            signatureUri = CandyUtils.candyProcessorPost(mContext, request.a().a(), pContent, pUserAgentString, type, headers, originalHeaders, version, filter);

            // 请求体已被读取，用读出的内容重建请求
            request = request.e().a(x.create(request.d().contentType(), pContent)).b();

        } else if (request.b().equalsIgnoreCase("get")) {

            signatureUri = CandyUtils.candyProcessorGet(mContext, request.a().a(), pUserAgentString, type, headers, version, filter);
        } else {
            byte[] pContent = null;
            // Bodies of unknown length (-1) or zero length are not read, so null content is
            // signed.
            if (request.d() != null && request.d().contentLength() > 0) {
                okio.c bodyBuffer = new okio.c();
                request.d().writeTo(bodyBuffer);
                pContent = bodyBuffer.t();
            }
            signatureUri = CandyUtils.candyProcessorOther(mContext, request.a().a(), pContent, pUserAgentString, type, headers, request.b(), originalHeaders, version, filter);
        }

        // When signing fails the request goes on unchanged, apart from a rebuilt POST body.
        if (signatureUri == null) {
            return pChain.a(request);
        } else {
            // Round-trips through an ASCII string so non-ASCII characters are percent-encoded
            // before conversion to a URL.
            w.a_2 requestBuilder = request.e().a(URI.create(signatureUri.toASCIIString()).toURL());
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                // The b(name, value) call on the builder is assumed to replace any existing header
                // with the same name, so signer headers override the originals.
                requestBuilder.b(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            return pChain.a(requestBuilder.b());
        }
    }

    private void initOriginalHeaders(Map<String, String> originalHeaders, w request) {
        if (PatchProxy.isSupport(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, "0b754bd6d8d975b5b54d21646cb6feef", 4611686018427387904L, new Class[]{Map.class, w.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, "0b754bd6d8d975b5b54d21646cb6feef", new Class[]{Map.class, w.class}, void.class);
            return;
        }

        int size = request.c().a();
        for (int i = 0; i < size; i++) {
            originalHeaders.put(request.c().a(i), request.c().b(i));
        }
    }
}

/*
 * Rewrites each outgoing Retrofit request by handing its URL, body bytes, User-Agent, content type
 * and headers to candy.g.a. It then swaps in the URI that comes back and adds whatever entries
 * headerMap holds afterwards. intercept picks one of three g.a call shapes by HTTP method, and
 * gathers inputs first through resolveContentType and collectHeaders. If no URI comes back, the
 * request continues unchanged. Every method first checks PatchProxy and returns the dispatched
 * result when a redirect exists.
 */
package com.meituan.retail.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼上candy签名的拦截器
 */
public class CandySignInterceptor implements Interceptor {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed to every g.a call and set only in the constructor.
     */
    private Context context;

    public CandySignInterceptor(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a365c1466d22ed5930625c538b4bf3b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a365c1466d22ed5930625c538b4bf3b8");
        } else {
            this.context = context;
        }
    }

    @Override
    public RawResponse intercept(final Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "cdd7be044b8ad94125f709bfb6d86001", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "cdd7be044b8ad94125f709bfb6d86001");
        } else {
            Request request = chain.request();
            //String,String的map，用来存储candy返回时需要传递的头部
            Map<String, String> headerMap = new HashMap<String, String>();
            // Declared outside the try so the finally block can close whichever buffer a branch
            // created.
            ByteArrayOutputStream bos = null;
            // Stays null if g.a returns null or new URI throws URISyntaxException, and either case
            // sends the request onward as it was.
            URI uri = null;
            try {
                String contentType = resolveContentType(request);
                String userAgent = request.header("User-Agent");
                // Passed to the POST and other-method g.a variants but not to the GET variant.
                Map<String, String> headerForIncary = collectHeaders(request);

                // Method names are compared case-insensitively, so "POST" and "post" take the same
                // branch.
                if ("post".equalsIgnoreCase(request.method())) {
                    //处理post
                    bos = new ByteArrayOutputStream();
                    RequestBody requestBody = request.body();
                    if (requestBody != null) {
                        // A POST without a body yields an empty byte array, not null.
                        requestBody.writeTo(bos);
                    }
                    byte[] body = bos.toByteArray();
                    uri = com.meituan.android.common.candy.g.a(context, new URI(request.url()), body, userAgent, contentType, headerMap, headerForIncary);
                    request = request.newBuilder().build();

                } else if ("get".equalsIgnoreCase(request.method())) {
                    //处理get
                    uri = com.meituan.android.common.candy.g.a(context, new URI(request.url()), userAgent, contentType, headerMap);

                } else {
                    //处理其余请求方法
                    RequestBody body = request.body();
                    byte[] jsonBody = null;
                    // Body bytes are read only when contentLength() is positive, so an empty body
                    // passes null as jsonBody.
                    if (body != null && body.contentLength() > 0) {
                        bos = new ByteArrayOutputStream();
                        request.body().writeTo(bos);
                        jsonBody = bos.toByteArray();
                        uri = com.meituan.android.common.candy.g.a(context, new URI(request.url()), jsonBody, userAgent, contentType, headerMap, request.method(), headerForIncary);

                    } else {
                        uri = com.meituan.android.common.candy.g.a(context, new URI(request.url()), jsonBody, userAgent, contentType, headerMap, request.method(), headerForIncary);
                    }
                }
            } catch (URISyntaxException e) {

            } finally {
                if (bos != null) {
                    bos.close();
                }
            }

            if (uri == null) // null 时返回原始的request
            {
                return chain.proceed(request);
            }

            Request.Builder requestBuilder = request.newBuilder();

            // toASCIIString percent-encodes any non-ASCII characters so the returned URI fits into
            // the request URL string.
            requestBuilder.url(uri.toASCIIString());


            for (Map.Entry<String, String> entry : headerMap.entrySet()) {

                // Entries left in headerMap by the g.a call are copied onto the rebuilt request,
                // and an empty map changes only the URL.
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }

            request = requestBuilder.build();

            return chain.proceed(request);
        }

    }


    private String resolveContentType(final Request originReq) {
        if (PatchProxy.isSupport(new Object[]{originReq}, this, patchRedirect, false, "e9a87c6548030c5bfadabc0c9151807d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originReq}, this, patchRedirect, false, "e9a87c6548030c5bfadabc0c9151807d");
        } else {
            String contentType = "";
            RequestBody requestBody = originReq.body();
            // The body's own content type wins. The Content-Type header is used only when there is
            // no body or its type is empty, e.g. a GET with header "application/json" yields that
            // header value.
            if (requestBody != null && !TextUtils.isEmpty(requestBody.contentType())) {
                contentType = requestBody.contentType();
            }
            if (TextUtils.isEmpty(contentType)) {
                contentType = originReq.header("Content-Type");
            }
            return contentType;
        }
    }


    private Map<String, String> collectHeaders(final Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, "737eb56993b0e759d4aabada2ccc4a2e", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, "737eb56993b0e759d4aabada2ccc4a2e");
        } else {
            Map<String, String> headerMap = new HashMap<String, String>();
            // Headers go into a HashMap in order, so when a name repeats, the later value replaces
            // the earlier one.
            for (int i = 0, ii = request.headers().size(); i < ii; i++) {
                headerMap.put(((Header) request.headers().get(i)).getName(), ((Header) request.headers().get(i)).getValue());
            }
            return headerMap;
        }
    }

}

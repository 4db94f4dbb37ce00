/*
 * Rewrites an NvNetwork request in three steps before it continues down the chain: configured
 * headers are added, configured query pairs are appended to the URL string, and body pairs are
 * added to a form-encoded POST body. intercept stores the config and the incoming request in
 * fields. Each step reads this.request and replaces it with a rebuilt copy, so every step sees the
 * previous step's result and depends on intercept setting both fields first. Keys and values are
 * joined as key=value text exactly as stored, without percent-encoding.
 */
package com.meituan.android.yoda.model.interceptor;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * NvNetwork variant. Its body step appends form-style pairs to form-encoded bodies only.
 */
public class NvRequestModifier {
    public static ChangeQuickRedirect patchRedirect;
    private InterceptorRouter.InterceptorConfig config;
    private Request request;

    /**
     * Both fields are overwritten on each call, so an instance serves one request at a time; the
     * router supplies a fresh one per call.
     */
    public rx.c<Response> intercept(RxInterceptor.Chain chain, InterceptorRouter.InterceptorConfig config2) {
        Object[] objArr = {chain, config2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b769ab7187edcb28d35bae8cbce9d1e7", 4611686018427387904L)) {
            return (rx.c) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b769ab7187edcb28d35bae8cbce9d1e7");
        }
        this.config = config2;
        this.request = chain.request();
        applyHeaders();
        applyQuery();
        applyBody();
        // The final rebuilt request, not the one taken from the chain, is sent on, and the chain's
        // observable is returned unchanged.
        return chain.proceed(this.request);
    }

    private void applyHeaders() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c6383d8566fd4fd2ca0062fc8a9b249", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c6383d8566fd4fd2ca0062fc8a9b249");
        } else if (this.config.headers.size() > 0) {
            Request.Builder builder = this.request.newBuilder();
            for (Map.Entry<String, String> entry : this.config.headers.entrySet()) {
                builder.addHeaders(entry.getKey(), entry.getValue());
            }
            this.request = builder.build();
        }
    }

    private void applyQuery() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "da4b98bc81d9fea1b7faab29caee44e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "da4b98bc81d9fea1b7faab29caee44e2");
        } else if (this.config.params.size() > 0) {
            String requestStr = this.request.url();
            // A request with no URL passes through without query changes.
            if (requestStr != null) {
                StringBuilder builder = new StringBuilder(requestStr);
                if (!requestStr.contains("?")) {
                    builder.append("?");
                } else if (builder.lastIndexOf("&") != builder.length() - 1) {
                    builder.append("&");
                }
                for (Map.Entry<String, String> entry : this.config.params.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append('=');
                    builder.append(entry.getValue());
                    builder.append("&");
                }
                // Drops that last '&', leaving '...?a=1&k=v'. The map is non-empty here, so the
                // loop always leaves one '&' to remove.
                builder.deleteCharAt(builder.length() - 1);
                this.request = this.request.newBuilder().url(builder.toString()).build();
            }
        }
    }

    private void applyBody() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "00a082af5c1a24ecd11625504dc8b6eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "00a082af5c1a24ecd11625504dc8b6eb");
        } else if (this.config.bodyParams.size() > 0 && isFormPost(this.request)) {
            // Reading drains the request's input stream to its end, so the body must be replaced
            // with a new stream below.
            String srcBody = readBody(this.request);
            // Adds '&' only when the old body does not already end with one: 'a=1' plus {k=v}
            // gives 'a=1&k=v'.
            String newBody = srcBody + (srcBody.endsWith("&") ? "" : '&') + encodeParams(this.config.bodyParams);
            // The merged text is encoded with the platform charset, matching how readBody decoded
            // it.
            this.request = this.request.newBuilder().input(new ByteArrayInputStream(newBody.getBytes())).build();
        }
    }

    // Accepts POST requests with a body whose Content-Type is form-urlencoded.
    private boolean isFormPost(Request request2) {
        Object[] objArr = {request2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b086c9fa5a16882c13310db9b8cf2d9a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b086c9fa5a16882c13310db9b8cf2d9a")).booleanValue();
        }
        if (request2 == null) {
            return false;
        }
        String method = request2.method();
        // The method name is compared ignoring case, so 'post' also passes.
        if (!"POST".equalsIgnoreCase(method)) {
            return false;
        }
        // Both a body stream and a header map are needed: the stream is what readBody drains, and
        // the headers hold the Content-Type checked below.
        if (request2.input() == null || request2.headers() == null) {
            return false;
        }
        Set<Map.Entry<String, String>> keys = request2.headers().entrySet();
        for (Map.Entry<String, String> key : keys) {
            // Header names are matched ignoring case and null entries are skipped. A Content-Type
            // header with a null value is passed over and the scan goes on.
            if (key != null && "Content-Type".equalsIgnoreCase(key.getKey())) {
                String contentType = key.getValue();
                if (contentType != null) {
                    String contentType2 = contentType.toLowerCase();
                    // Lowercasing plus a substring test lets a value such as
                    // 'Application/X-WWW-Form-Urlencoded; charset=UTF-8' match.
                    if (contentType2.contains("application/x-www-form-urlencoded")) {
                        return true;
                    }
                } else {
                    continue;
                }
            }
        }
        return false;
    }

    private String readBody(Request request2) {
        Object[] objArr = {request2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4efcab25dcec918cd79a15693c7ded49", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4efcab25dcec918cd79a15693c7ded49");
        }
        // Any IOException while reading yields an empty string.
        try {
            InputStream inputStream = request2.input();
            // Reads the stream to its end. It is decoded with the platform charset.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the stream in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray());
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Joins pairs as 'k=v' with '&' between them, so {a=1, b=2} gives 'a=1&b=2' in HashMap
     * iteration order. An empty map gives an empty string.
     */
    private String encodeParams(HashMap<String, String> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1415ec7ff4f9920218942d2399bf68f1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1415ec7ff4f9920218942d2399bf68f1");
        } else if (params.size() <= 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                sb.append("&");
            }
            return sb.deleteCharAt(sb.length() - 1).toString();
        }
    }
}

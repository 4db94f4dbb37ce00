/*
 * Rewrites a Retrofit-style request in three steps before proceeding: configured headers are
 * added, configured query pairs are appended to the URL string, and body pairs are form-encoded
 * and merged into a form-encoded POST body. intercept stores the config and the request in fields,
 * and each step replaces this.request with a rebuilt copy, so later steps see earlier changes.
 * Query keys and values are appended as stored, while body pairs go through FormBody.Builder.
 */
package com.meituan.android.yoda.model.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.FormBody;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class RetrofitRequestModifier {
    public static ChangeQuickRedirect patchRedirect;
    private InterceptorRouter.InterceptorConfig config;
    private Request request;

    /**
     * Both fields are overwritten here, so one instance serves one request at a time; the router
     * creates a new one per call.
     */
    public RawResponse intercept(Interceptor.Chain chain, InterceptorRouter.InterceptorConfig config) throws IOException {
        Object[] objArr = {chain, config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a91284c35b90c9b34f0b99b731a9b968", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a91284c35b90c9b34f0b99b731a9b968");
        }
        this.config = config;
        this.request = chain.request();
        applyHeaders();
        applyQuery();
        applyFormBody();
        return chain.proceed(this.request);
    }

    private void applyHeaders() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c8476dcef0e40a4aa06a4202e176411a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c8476dcef0e40a4aa06a4202e176411a");
        } else if (this.config.headers.size() > 0) {
            Request.Builder builder = this.request.newBuilder();
            for (Map.Entry<String, String> entry : this.config.headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue()).build();
            }
            // Only the request built after the loop, holding every configured header, replaces
            // this.request.
            this.request = builder.build();
        }
    }

    private void applyQuery() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43fc8f8c03c6c0d7682f173d9aa059fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43fc8f8c03c6c0d7682f173d9aa059fd");
        } else if (this.config.params.size() > 0) {
            String requestStr = this.request.url();
            // A null URL leaves the request unchanged.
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
                builder.deleteCharAt(builder.length() - 1);
                this.request = this.request.newBuilder().url(builder.toString()).build();
            }
        }
    }

    private void applyFormBody() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b5151c81180d77fd57b193de78869eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b5151c81180d77fd57b193de78869eb");
        } else if (this.config.bodyParams.size() > 0 && isFormPost(this.request)) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : this.config.bodyParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            // The old body is read as UTF-8 text, and the new pairs are read back from the built
            // FormBody, so both sides can be joined as strings.
            String srcBody = readBody(this.request.body());
            // '&' is inserted only when the old body is non-empty. 'a=1' gives 'a=1&' plus the new
            // pairs, while an empty body gives the new pairs alone.
            String newBody = srcBody + (srcBody.length() > 0 ? "&" : "") + readBody(builder.build());
            // The merged text replaces the body under a fixed UTF-8 form content type, whatever
            // the old body declared.
            this.request = this.request.newBuilder().body(RequestBodyBuilder.build(newBody.getBytes(), "application/x-www-form-urlencoded;charset=UTF-8")).build();
        }
    }

    private boolean isFormPost(Request request2) {
        Object[] objArr = {request2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3d745df3c6452c10510e8384eaef01e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3d745df3c6452c10510e8384eaef01e")).booleanValue();
        }
        if (request2 == null) {
            return false;
        }
        // The comparison is case-sensitive, so a method of 'post' fails.
        if (!TextUtils.equals(request2.method(), "POST")) {
            return false;
        }
        RequestBody body = request2.body();
        if (body == null) {
            return false;
        }
        String contentType = body.contentType();
        if (contentType == null) {
            return false;
        }
        // A case-sensitive substring test, so 'application/x-www-form-urlencoded; charset=UTF-8'
        // passes but an upper-case type does not.
        if (!contentType.contains("x-www-form-urlencoded")) {
            return false;
        }
        return true;
    }

    /**
     * Writes the body into memory and decodes it as UTF-8. On IOException the stack trace is
     * printed and an empty string is returned.
     */
    private String readBody(RequestBody body) {
        Object[] objArr = {body};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5114ae244b63ae74b100d6430a836e66", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5114ae244b63ae74b100d6430a836e66");
        }
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            body.writeTo(stream);
            return stream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

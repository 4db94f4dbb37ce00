/*
 * Rewrites an OkHttp request before it proceeds. Configured headers and query parameters are added
 * through OkHttp's own builders. For a form-encoded POST, the configured body pairs are
 * form-encoded and appended to the existing body text. intercept stores the config and request in
 * fields, and each step replaces this.request with a rebuilt copy, so later steps work on earlier
 * results. When the body changes, it is replaced by a new RequestBody labeled
 * application/x-www-form-urlencoded;charset=UTF-8.
 */
package com.meituan.android.yoda.model.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import okio.Buffer;

public final class OkHttpRequestModifier {
    public static ChangeQuickRedirect patchRedirect;
    private InterceptorRouter.InterceptorConfig config;
    private Request request;

    /**
     * Per-request state lives in the fields, so each call replaces the previous request; the
     * router uses a new instance per call.
     */
    public Response intercept(Interceptor.Chain chain, InterceptorRouter.InterceptorConfig config2) throws IOException {
        Object[] objArr = {chain, config2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bcdcbe96192f9d430cae3baf9e130432", 4611686018427387904L)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bcdcbe96192f9d430cae3baf9e130432");
        }
        this.config = config2;
        this.request = chain.request();
        applyHeaders();
        applyQuery();
        applyBody();
        return chain.proceed(this.request);
    }

    private void applyHeaders() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41ec6a4d0f42565b799322aff78d8e7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41ec6a4d0f42565b799322aff78d8e7d");
        } else if (this.config.headers.size() > 0) {
            // Rebuilt only when headers exist. All pairs go into one builder, and a single build
            // replaces the request.
            Request.Builder builder = this.request.newBuilder();
            for (Map.Entry<String, String> entry : this.config.headers.entrySet()) {
                builder.b(entry.getKey(), entry.getValue());
            }
            this.request = builder.build();
        }
    }

    private void applyQuery() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e15e501b7781508556cc89b0195d5d4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e15e501b7781508556cc89b0195d5d4a");
        } else if (this.config.params.size() > 0) {
            // Starts from the parsed HttpUrl rather than the raw URL string, so the existing query
            // is carried by the URL builder instead of being joined by hand.
            HttpUrl.Builder httpUrl = this.request.httpUrl().newBuilder();
            for (Map.Entry<String, String> entry : this.config.params.entrySet()) {
                httpUrl.a(entry.getKey(), entry.getValue());
            }
            this.request = this.request.newBuilder().url(httpUrl.build()).build();
        }
    }

    private void applyBody() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8b12a852bd84036237ca288b6d13e685", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b12a852bd84036237ca288b6d13e685");
        } else if (this.config.bodyParams.size() > 0 && isFormPost(this.request)) {
            // FormEncodingBuilder produces the body for the new pairs, and reading back the body
            // it builds gives their text for concatenation.
            FormEncodingBuilder builder = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : this.config.bodyParams.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
            String srcBody = readBody(this.request.body());
            // The '&' joins only when the old body has text. 'a=1' with one new pair gives 'a=1&'
            // followed by that pair, while an empty old body yields just the new pairs.
            String newBody = srcBody + (srcBody.length() > 0 ? "&" : "") + readBody(builder.build());
            // The new body carries a fixed UTF-8 form content type, replacing whatever charset the
            // old body declared.
            this.request = this.request.newBuilder().a(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), newBody)).build();
        }
    }

    private boolean isFormPost(Request request2) {
        Object[] objArr = {request2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3a6c7bffa3468b5df46ab6f3bf680a9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3a6c7bffa3468b5df46ab6f3bf680a9")).booleanValue();
        } else if (request2 == null) {
            return false;
        } else {
            // The value from e() must equal 'POST' exactly, since TextUtils.equals is
            // case-sensitive.
            if (!TextUtils.equals(request2.e(), "POST")) {
                return false;
            }
            // No body, no media type, or a null from a() each mean the request is not treated as a
            // form post.
            RequestBody body = request2.body();
            if (body == null) {
                return false;
            }
            MediaType mediaType = body.contentType();
            if (mediaType == null) {
                return false;
            }
            if (mediaType.a() == null) {
                return false;
            }
            // Unlike a substring test, this needs an exact match after lowercasing.
            if (!TextUtils.equals(mediaType.a().toLowerCase(), "x-www-form-urlencoded")) {
                return false;
            }
            return true;
        }
    }

    /**
     * Serializes the body into an okio Buffer and returns the String from r(). A null body or an
     * IOException while writing gives an empty string.
     */
    private String readBody(RequestBody body) {
        Object[] objArr = {body};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8ede9161fdd068225cea94a6ac98081c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8ede9161fdd068225cea94a6ac98081c");
        }
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.r();
            }
        } catch (IOException e) {
        }
        return "";
    }
}

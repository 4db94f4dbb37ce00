/*
 * Signs a request URI without an interceptor chain: getRequestSignature picks a CandyUtils
 * processor by HTTP method and hands it the body, user agent, content type and the version and
 * filter inherited from BaseCandyInterceptor. When the processor returns null, the original URI is
 * returned instead. An optional content encoding travels to the processor as a one-entry
 * Content-Encoding header map.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class CommonCandyInterceptor extends BaseCandyInterceptor {
    /**
     * Read by PatchProxy.isSupport at the start of each method here; when it reports a redirect,
     * that method's work is handed to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonCandyInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f5cc91cbe06c7f9eae5798c118f4422", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f5cc91cbe06c7f9eae5798c118f4422", new Class[0], void.class);
        }
    }

    /**
     * @param operationName HTTP 方法名，post、get 以外的按其他方式处理
     * @return 签名后的 URI，签名失败时返回原 URI
     */
    public URI getRequestSignature(Context context, String operationName, URI pUri
            , String pUserAgentString, String encoding, String pContentType, byte[] pContent) {
        if (PatchProxy.isSupport(new Object[]{context, operationName, pUri, pUserAgentString, encoding, pContentType, pContent}, this, changeQuickRedirect, false, "cb7c7bbf85adaa050cd89de8bf38a871", 4611686018427387904L, new Class[]{Context.class, String.class, URI.class, String.class, String.class, String.class, byte[].class}, URI.class)) {
            return (URI) PatchProxy.accessDispatch(new Object[]{context, operationName, pUri, pUserAgentString, encoding, pContentType, pContent}, this, changeQuickRedirect, false, "cb7c7bbf85adaa050cd89de8bf38a871", new Class[]{Context.class, String.class, URI.class, String.class, String.class, String.class, byte[].class}, URI.class);
        }
        URI signatureUri = pUri;
        Map<String, String> headers = null;
        // headers stays null when no encoding is given, so processors then receive null rather
        // than an empty map.
        if (encoding != null) {
            headers = new HashMap<>();
            headers.put("Content-Encoding", encoding);
        }

        // operationName must be non-null because equalsIgnoreCase is called on it; "POST" and
        // "post" both take this branch, and anything else, e.g. "PUT", goes to candyProcessorOther
        // with operationName passed through.
        if (operationName.equalsIgnoreCase("post")) {
            signatureUri = CandyUtils.candyProcessorPost(context, pUri, pContent, pUserAgentString, pContentType, null, headers, version, filter);
        } else if (operationName.equalsIgnoreCase("get")) {
            signatureUri = CandyUtils.candyProcessorGet(context, pUri, pUserAgentString, pContentType, headers, version, filter);
        } else {
            signatureUri = CandyUtils.candyProcessorOther(context, pUri, pContent, pUserAgentString, pContentType, null, operationName, headers, version, filter);
        }

        // A null result from the processor falls back to the unsigned pUri, so callers get the
        // request URI back rather than null.
        if (signatureUri == null) {
            signatureUri = pUri;
        }

        return signatureUri;
    }
}

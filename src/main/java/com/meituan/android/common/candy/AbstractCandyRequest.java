/*
 * Base for CandyRequest types: subclasses supply the URI, URL string, path, POST flag, default
 * version and optional version provider, and this class derives the interface getters from them.
 * Scheme, host, port and raw path each come from a fresh buildUri() call, falling back to null or
 * -1 when it returns null. getVersion lets the provider override the default and falls back to
 * Ver1_0, while getMethod caches GET or POST on first use unless setMethod set a value. Most
 * methods first ask PatchProxy whether a replacement should run and, if so, return its result
 * without the body; getBody, getContent and getToken are left to subclasses.
 */
package com.meituan.android.common.candy;

import com.meituan.android.common.utils.mtguard.MTGLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.util.Map;

public abstract class AbstractCandyRequest implements CandyRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached HTTP method; null or empty means getMethod computes it from isPost().
     */
    private String method;
    private String tag;
    /**
     * Returned as-is by getHeaders and null until setHeaders stores a map reference, which is kept
     * rather than copied.
     */
    private Map<String, String> headers;

    /**
     * Used when there is no provider or when the provider throws; a null here makes getVersion
     * fall back to Ver1_0.
     */
    public abstract CandyVersion defaultVersion();

    public abstract String buildPath();

    public abstract URI buildUri();

    public abstract String buildUrlString();

    public abstract boolean isPost();

    /**
     * May return null; getVersion calls it twice, once for the null check and once to resolve the
     * version.
     */
    public abstract VersionProvider versionProvider();

    public AbstractCandyRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When isSupport is true the dispatched call replaces the body, and the fields keep their
        // Java defaults, which are null anyway.
        if (PatchProxy.isSupport(args, this, redirect, false, "8c4469c027d2bc182c79cfa0b42a5dc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8c4469c027d2bc182c79cfa0b42a5dc5");
            return;
        }
        this.method = null;
        this.tag = null;
        this.headers = null;
    }

    @Override
    public String getScheme() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f3fe06cc4e3e56b48cfa487efb307920", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "f3fe06cc4e3e56b48cfa487efb307920");
        }
        // buildUri() runs again on every getter call, so each result reflects what the subclass
        // builds at that moment.
        URI buildUri = buildUri();
        if (buildUri == null) {
            return null;
        }
        return buildUri.getScheme();
    }

    @Override
    public String getHost() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "abc0b1046e6427b6cb32f055cbb3372e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "abc0b1046e6427b6cb32f055cbb3372e");
        }
        URI buildUri = buildUri();
        if (buildUri == null) {
            return null;
        }
        return buildUri.getHost();
    }

    @Override
    public int getPort() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "73ac2de4b6e58c16dc5d6b17a6bfb58c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "73ac2de4b6e58c16dc5d6b17a6bfb58c")).intValue();
        }
        URI buildUri = buildUri();
        if (buildUri == null) {
            // -1 matches what URI.getPort() returns for a URI without a port, so callers see one
            // value for both cases.
            return -1;
        }
        return buildUri.getPort();
    }

    @Override
    public String getRawPath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "86743e0237d4976ac108c99670582995", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "86743e0237d4976ac108c99670582995");
        }
        URI buildUri = buildUri();
        if (buildUri == null) {
            return null;
        }
        return buildUri.getRawPath();
    }

    @Override
    public String getUrlString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dc542ad1fcadd8374d36de8a3848469c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "dc542ad1fcadd8374d36de8a3848469c");
        }
        return buildUrlString();
    }

    @Override
    public String getFullUrl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b3956048f0ce2714b4d2b9839d676689", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "b3956048f0ce2714b4d2b9839d676689");
        }
        // Returns buildPath(), not buildUrlString(); getUrlString is the getter backed by
        // buildUrlString().
        return buildPath();
    }

    @Override
    public CandyVersion getVersion() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b3436770fdc3c38bcb26390818b24a04", 4611686018427387904L)) {
            return (CandyVersion) PatchProxy.accessDispatch(args, this, redirect, false, "b3436770fdc3c38bcb26390818b24a04");
        }
        // the provider, when present, overrides the default version
        CandyVersion candyVersion = defaultVersion();
        // The provider resolves against getUri(), that is buildUri(). If it throws, the error is
        // reported and the default stays; if it returns null, that null replaces the default and
        // the check below yields Ver1_0.
        if (versionProvider() != null) {
            try {
                candyVersion = versionProvider().resolveVersion(getUri());
            } catch (Exception e) {
                MTGLog.ErrorReporter.report(e);
            }
        }
        if (candyVersion == null) {
            return CandyVersion.Ver1_0;
        }
        return candyVersion;
    }

    @Override
    public String getMethod() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "de17dc3a3f45c375bcfbc97c6cd5d14e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "de17dc3a3f45c375bcfbc97c6cd5d14e");
        }
        // An empty string counts as unset, so after setMethod("") the next call recomputes from
        // isPost().
        if (this.method != null && this.method.length() > 0) {
            return this.method;
        }
        String httpMethod = "GET";
        if (isPost()) {
            httpMethod = "POST";
        }
        // The computed value is cached, so a later change in isPost() is not seen until setMethod
        // sets the field back to null or empty.
        this.method = httpMethod;
        return this.method;
    }

    @Override
    public URI getUri() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8af6da86f589de2bb44999d760b3206c", 4611686018427387904L)) {
            return (URI) PatchProxy.accessDispatch(args, this, redirect, false, "8af6da86f589de2bb44999d760b3206c");
        }
        return buildUri();
    }

    /**
     * Any non-empty value wins over isPost() in getMethod and is not checked against GET or POST.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setHeaders(Map<String, String> map) {
        this.headers = map;
    }
}

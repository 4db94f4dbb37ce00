/*
 * Partial request description that derives scheme, host, port and path from the subclass's final
 * URI, and settles the version, HTTP method and signature key with fallbacks. Subclasses supply
 * the URI, the POST flag, basic-auth credentials and a version/filter pair. getVersion lets a
 * filter, when one is present, override the subclass version based on the original URI, which here
 * is the final URI. The HTTP method is derived once from isPost and cached in a field that
 * setHttpMethod can overwrite. Most methods first ask PatchProxy and return the dispatched result
 * when it applies.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.util.Map;

public abstract class CandyBaseMaterial implements CandyOriginalMaterial {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String httpMethod;
    private String signatureKey;
    private Map<String, String> headers;

    public CandyBaseMaterial() {
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs instead and the field
        // resets below are skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c4469c027d2bc182c79cfa0b42a5dc5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c4469c027d2bc182c79cfa0b42a5dc5", new Class[0], Void.TYPE);
            return;
        }
        this.httpMethod = null;
        this.signatureKey = null;
        this.headers = null;
    }

    @Override
    public String getScheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3fe06cc4e3e56b48cfa487efb307920", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3fe06cc4e3e56b48cfa487efb307920", new Class[0], String.class);
        }
        // Each URI part is read again from getFinalUri on every call, so a null URI yields null
        // here rather than an exception.
        URI uri = getFinalUri();
        return uri == null ? null : uri.getScheme();
    }

    @Override
    public String getHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abc0b1046e6427b6cb32f055cbb3372e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abc0b1046e6427b6cb32f055cbb3372e", new Class[0], String.class);
        }
        URI uri = getFinalUri();
        return uri == null ? null : uri.getHost();
    }

    @Override
    public int getPort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73ac2de4b6e58c16dc5d6b17a6bfb58c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73ac2de4b6e58c16dc5d6b17a6bfb58c", new Class[0], Integer.TYPE);
        }
        URI uri = getFinalUri();
        // -1 for a missing URI is the same value URI.getPort gives for a URI without an explicit
        // port.
        return uri == null ? -1 : uri.getPort();
    }

    @Override
    public String getPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86743e0237d4976ac108c99670582995", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86743e0237d4976ac108c99670582995", new Class[0], String.class);
        }
        URI uri = getFinalUri();
        // The raw path keeps percent-escapes undecoded; for example, %20 stays as three characters
        // rather than becoming a space.
        return uri == null ? null : uri.getRawPath();
    }

    public String getPass() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc2bf39ee89eebc2329fb310af69d1f0", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc2bf39ee89eebc2329fb310af69d1f0", new Class[0], String.class) : getBasicAuthPassWD();
    }

    public String getUser() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3956048f0ce2714b4d2b9839d676689", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3956048f0ce2714b4d2b9839d676689", new Class[0], String.class) : getBasicAuthUserName();
    }

    public String getSignatureKey() {
        // Falls back to a fixed built-in key whenever no key was set or null was set.
        return this.signatureKey != null ? this.signatureKey : "YOUR_DEFAULT_SIGNATURE_KEY";
    }

    public abstract CandyVersion _getVersion();

    public abstract IWhiteListFilter _getFilter();

    public CandyVersion getVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3436770fdc3c38bcb26390818b24a04", 4611686018427387904L, new Class[0], CandyVersion.class)) {
            return (CandyVersion) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3436770fdc3c38bcb26390818b24a04", new Class[0], CandyVersion.class);
        }
        // Starts from the subclass version. A non-null filter replaces it with its result for the
        // original URI, and if the filter throws, the trace is printed and the subclass version is
        // kept.
        CandyVersion ret = _getVersion();
        if (_getFilter() != null) {
            try {
                ret = _getFilter().filter(getOriginalUri());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null from either the subclass or the filter falls back to Ver1_0, so this path never
        // returns null.
        if (ret == null) {
            ret = CandyVersion.Ver1_0;
        }
        return ret;
    }

    public String getHttpMethod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de17dc3a3f45c375bcfbc97c6cd5d14e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de17dc3a3f45c375bcfbc97c6cd5d14e", new Class[0], String.class);
        }
        // A null or empty method counts as unset, so setHttpMethod("") makes the next call
        // recompute it from isPost.
        if (this.httpMethod != null && this.httpMethod.length() > 0) {
            return this.httpMethod;
        }
        // The derived method is cached, so later changes in isPost go unseen until setHttpMethod
        // clears or replaces the value.
        this.httpMethod = isPost() ? "POST" : "GET";
        return this.httpMethod;
    }

    public URI getOriginalUri() {
        // The original URI is simply the final URI here, and this is the value getVersion's filter
        // receives.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8af6da86f589de2bb44999d760b3206c", 4611686018427387904L, new Class[0], URI.class) ? (URI) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8af6da86f589de2bb44999d760b3206c", new Class[0], URI.class) : getFinalUri();
    }

    public void setHttpMethod(String method) {
        this.httpMethod = method;
    }

    public void setSignatureKey(String key) {
        this.signatureKey = key;
    }

    public Map<String, String> getOriginalHeaders() {
        // Returns the map stored by setHeaders, which is null until that is called.
        return this.headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public abstract String getBasicAuthPassWD();

    public abstract String getBasicAuthUserName();

    /**
     * Source for scheme, host, port and path, and, through getOriginalUri, for the filter input; a
     * null return is handled by the getters above.
     */
    public abstract URI getFinalUri();

    public abstract boolean isPost();
}

/*
 * Lets the manager's _lambda$setFingerprintInfo$21 method be passed around as an InfoGetter and
 * evaluated only when get() is called. lambdaFactory$ captures a FingerprintManager in a new
 * wrapper, and get() calls the method on that manager. Before any body runs, PatchProxy.isSupport
 * is consulted with the class-level changeQuickRedirect. When it reports support,
 * PatchProxy.accessDispatch supplies the return value and the body is bypassed.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$24 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Manager captured when the wrapper is built. get() relies on it being non-null, although the
     * constructor does not check.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$24(FingerprintManager fingerprintInfoUtils) {
        this.manager = fingerprintInfoUtils;
    }

    /**
     * Alternate private factory equivalent to lambdaFactory$. Its separate key string means a
     * redirect of one path leaves the other intact.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintInfoUtils) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "5b0a0b18377b1e6cfd6a79b1e1a10fd0", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "5b0a0b18377b1e6cfd6a79b1e1a10fd0", new Class[]{FingerprintManager.class}, InfoGetter.class);
        } else {
            return new FingerprintManager$$Lambda$24(fingerprintInfoUtils);
        }
    }

    /**
     * Allocates a new wrapper each time, so callers never share one. The redirect check, when it
     * answers true, substitutes its own dispatched object.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintInfoUtils) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "13a3a865ab2cc4489c650dc975f2e833", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "13a3a865ab2cc4489c650dc975f2e833", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$24(fingerprintInfoUtils);
    }

    @Override
    public Object get() {
        // Instance dispatch check: this as receiver, false for static, no arguments, Object as the
        // declared return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8", new Class[0], Object.class);
        }
        // Returns exactly what the bound manager's method produces.
        return this.manager._lambda$setFingerprintInfo$21();
    }
}

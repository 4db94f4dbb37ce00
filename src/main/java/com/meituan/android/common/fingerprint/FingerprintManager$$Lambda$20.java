/*
 * Turns the manager's _lambda$setFingerprintInfo$17 method into an InfoGetter whose get()
 * evaluates it on demand. A FingerprintManager passed to lambdaFactory$ is stored in a new
 * wrapper, and get() later invokes the method on that stored manager. Each method, static or
 * instance, first consults PatchProxy.isSupport using the class-wide changeQuickRedirect. On a
 * true answer it returns PatchProxy.accessDispatch's value and never reaches the code after the
 * check.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$20 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The captured manager never changes after construction. Since get() dereferences it, the
     * manager must be non-null by the time the value is requested.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$20(FingerprintManager fingerprintInfoUtils) {
        this.manager = fingerprintInfoUtils;
    }

    /**
     * Mirrors lambdaFactory$ under a separate key string, so either construction path can be
     * redirected without affecting the other.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintInfoUtils) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "1ac87e4f4ba808456892bb12dfd70d1e", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "1ac87e4f4ba808456892bb12dfd70d1e", new Class[]{FingerprintManager.class}, InfoGetter.class);
        } else {
            return new FingerprintManager$$Lambda$20(fingerprintInfoUtils);
        }
    }

    /**
     * Each call yields a new, independent wrapper around the given manager, unless the redirect
     * check answers true first and supplies the object instead.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintInfoUtils) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "b381251b9937c3c7c7858f351138251f", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "b381251b9937c3c7c7858f351138251f", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$20(fingerprintInfoUtils);
    }

    @Override
    public Object get() {
        // The empty argument and type arrays describe get() as taking no parameters. The receiver
        // is this because the call is per instance.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60413672390f7b8d94519a501bbc316f", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60413672390f7b8d94519a501bbc316f", new Class[0], Object.class);
        }
        // Whatever the manager method returns is handed back unchanged as the getter's value.
        return this.manager._lambda$setFingerprintInfo$17();
    }
}

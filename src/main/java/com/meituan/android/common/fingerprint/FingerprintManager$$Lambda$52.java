/*
 * Wraps a no-argument static FingerprintManager method as a single shared InfoGetter; the class
 * initializer builds the instance and the factory hands out that same object each time.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$52 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the only instance this class creates; no constructor is declared, so the default one
     * is used.
     */
    private static FingerprintManager$$Lambda$52 instance;

    static {
        // When a patch handles class initialization, the else branch is skipped and instance is
        // not assigned here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2e7a80a8300c3e0bde98f0811fb315e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2e7a80a8300c3e0bde98f0811fb315e0", new Class[0], Void.TYPE);
        } else {
            instance = new FingerprintManager$$Lambda$52();
        }
    }

    /**
     * All callers get one object, which is workable because its only fields are static.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4896bcc50e923903967c47c5e844a213", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4896bcc50e923903967c47c5e844a213", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b", new Class[0], Object.class);
        }
        // Evaluated anew on each get(); no value is kept between calls.
        return FingerprintManager._lambda$setFingerprintInfo$46();
    }
}

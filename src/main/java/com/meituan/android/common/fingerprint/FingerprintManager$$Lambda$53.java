/*
 * Turns a FingerprintInfoProvider into an InfoGetter whose get() forwards the provider to one
 * static FingerprintManager method and returns that method's result. The factory only stores the
 * provider; the work happens on each get(), with a patch check in front of every method but the
 * constructor.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$53 implements InfoGetter {
    /**
     * Starts as null and is not written anywhere in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider arg$1;

    /**
     * Keeps a reference to the provider; no null check is made.
     */
    public FingerprintManager$$Lambda$53(FingerprintInfoProvider provider) {
        this.arg$1 = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "992bbafb89f3a05d2e82a2a35d637dcf", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "992bbafb89f3a05d2e82a2a35d637dcf", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$53(provider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        // A patch that handles this call replaces the new getter with its own result, which is
        // cast to InfoGetter.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "5a94b8c8438a8d006f415682825fd0b7", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "5a94b8c8438a8d006f415682825fd0b7", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$53(provider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        // For get() the receiver is this and the boolean is false, while the factories above pass
        // null and true.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc", new Class[0], Object.class);
        }
        // No caching, so two get() calls mean two calls to the static method.
        return FingerprintManager._lambda$setFingerprintInfo$47(this.arg$1);
    }
}

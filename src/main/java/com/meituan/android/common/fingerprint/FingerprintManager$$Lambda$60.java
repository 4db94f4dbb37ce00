/*
 * Captures a FingerprintInfoProvider and exposes it as an InfoGetter, so that get() calls the
 * static FingerprintManager._lambda$setFingerprintInfo$54 with that provider and returns what it
 * yields. Two factories, one private and one public, both create a new wrapper per call instead of
 * sharing one, because each wrapper holds its own provider. Before doing its own work, every
 * method asks PatchProxy whether a patch redirects it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$60 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the provider for the lifetime of this wrapper. It is final, so repeated get() calls
     * see the same reference.
     */
    private final FingerprintInfoProvider arg$1;

    public FingerprintManager$$Lambda$60(FingerprintInfoProvider fingerprintInfoProvider) {
        this.arg$1 = fingerprintInfoProvider;
    }

    /**
     * Private twin of lambdaFactory$ with identical behavior. It allocates a new wrapper unless
     * PatchProxy dispatches the call to a patch.
     */
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "92a45ca1371c275c74d71ea8d43060c5", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "92a45ca1371c275c74d71ea8d43060c5", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$60(fingerprintInfoProvider);
    }

    /**
     * Makes a new wrapper each time, with no null check on the provider and no caching by
     * provider.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "eeab1369ccf98e96329a1f7a37680e96", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "eeab1369ccf98e96329a1f7a37680e96", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$60(fingerprintInfoProvider);
    }

    /**
     * Passes the captured provider to the static helper and returns its value unchanged as an
     * Object. A patch can replace this result entirely.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a13e75ca8febe6755a90aca468853dfe", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a13e75ca8febe6755a90aca468853dfe", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$54(this.arg$1);
    }
}

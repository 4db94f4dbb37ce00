/*
 * Binds a FingerprintInfoProvider to an InfoGetter, so that get() hands that provider to the
 * static FingerprintManager._lambda$setFingerprintInfo$6 and returns its value. The provider is
 * stored at construction, and the factories create a new wrapper per call because each one carries
 * its own provider. All methods give PatchProxy the first chance to answer, using the provider in
 * the argument array when there is one.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$8 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The captured provider. It is final and set only by the constructor, so every get() call uses
     * this exact reference.
     */
    private final FingerprintInfoProvider arg$1;

    public FingerprintManager$$Lambda$8(FingerprintInfoProvider fingerprintInfoProvider) {
        this.arg$1 = fingerprintInfoProvider;
    }

    /**
     * Private factory matching lambdaFactory$. It produces a new wrapper for the given provider
     * unless a patch returns something else.
     */
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "a2464db609e13a6f22f563bc882a3068", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "a2464db609e13a6f22f563bc882a3068", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$8(fingerprintInfoProvider);
    }

    /**
     * Public factory. It does not deduplicate, so two calls with the same provider yield two
     * different wrappers.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "02b83b7943187b143c55e709312ecd9b", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "02b83b7943187b143c55e709312ecd9b", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$8(fingerprintInfoProvider);
    }

    /**
     * Passes the stored provider to the static helper. A null provider is not rejected here and
     * goes through to the helper unchanged.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93ff0862b922a4fcc100d80d0ea47cc6", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93ff0862b922a4fcc100d80d0ea47cc6", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$6(this.arg$1);
    }
}

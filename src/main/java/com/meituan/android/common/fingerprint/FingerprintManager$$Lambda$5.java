/*
 * Binds a FingerprintInfoProvider to the InfoGetter interface: the factory stores the provider,
 * and get() passes it to a static FingerprintManager method whose result is returned unchanged.
 * Nothing is computed until get() runs, and nothing is cached between calls.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$5 implements InfoGetter {
    /**
     * Public and static, so one value governs every method of this class; PatchProxy receives it
     * on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only inside get() and never replaced after the constructor.
     */
    private final FingerprintInfoProvider arg$1;

    public FingerprintManager$$Lambda$5(FingerprintInfoProvider provider) {
        this.arg$1 = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        // Only when isSupport reports true is accessDispatch's result returned in place of the
        // body below.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "ca604d35d3b7773b656f85c57d7e6056", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "ca604d35d3b7773b656f85c57d7e6056", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$5(provider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        // The argument array and the class array list the provider in the same position.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "dd20fa9f4be68db7cc44d00fbf7cc43b", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "dd20fa9f4be68db7cc44d00fbf7cc43b", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$5(provider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e90ec1ec20bdcca6b22272dec29d89de", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e90ec1ec20bdcca6b22272dec29d89de", new Class[0], Object.class);
        }
        // Two get() calls make two calls to the static method, so any cost or side effect there
        // repeats.
        return FingerprintManager._lambda$setFingerprintInfo$4(this.arg$1);
    }
}

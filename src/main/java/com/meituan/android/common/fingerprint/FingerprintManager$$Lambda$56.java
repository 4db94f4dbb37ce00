/*
 * Holds a FingerprintInfoProvider and answers get() by handing it to a static FingerprintManager
 * method and returning its result, recomputed on every call. Construction through either factory
 * only stores the provider; nothing in this class reads it except get().
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$56 implements InfoGetter {
    /**
     * One static hook for the whole class, handed to PatchProxy in every guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so a getter built here cannot be pointed at another provider.
     */
    private final FingerprintInfoProvider arg$1;

    public FingerprintManager$$Lambda$56(FingerprintInfoProvider provider) {
        this.arg$1 = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        // Static methods name no receiver, hence null and true; get() below passes this and false.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "16a9e9cfc343234e0199e6063d22542e", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "16a9e9cfc343234e0199e6063d22542e", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$56(provider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        // Returns a new object per unpatched call; on the patch path, the result only has to cast
        // to InfoGetter.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "4d9974721f81cf0213bf658d3b5ab05b", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "4d9974721f81cf0213bf658d3b5ab05b", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$56(provider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7", 4611686018427387904L, new Class[0], Object.class)) {
            // Uses a key string distinct from the two factory keys above, in both the check and
            // the dispatch.
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7", new Class[0], Object.class);
        }
        // Any exception from the static method propagates out of get(), since nothing here catches
        // it.
        return FingerprintManager._lambda$setFingerprintInfo$50(this.arg$1);
    }
}

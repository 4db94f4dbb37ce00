/*
 * Binds a FingerprintInfoProvider to an InfoGetter, so that get() passes that provider to the
 * static FingerprintManager._lambda$setFingerprintInfo$53 and returns the result. The provider is
 * captured at construction, and each factory call makes a new wrapper. This lets a lookup that
 * needs the provider be stored and run later through the plain InfoGetter interface. Each method
 * defers to PatchProxy when a patch is registered for its signature.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$59 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The provider captured once. It is final, so every later get() call on this wrapper passes
     * the same object.
     */
    private final FingerprintInfoProvider arg$1;

    public FingerprintManager$$Lambda$59(FingerprintInfoProvider fingerprintInfoProvider) {
        this.arg$1 = fingerprintInfoProvider;
    }

    /**
     * Follows the same construction path as lambdaFactory$ but is private. Both check PatchProxy
     * with the provider in the argument array and FingerprintInfoProvider as the declared
     * parameter type.
     */
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "12f0ad1e926de17d06e8b70eb5a6f46b", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "12f0ad1e926de17d06e8b70eb5a6f46b", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$59(fingerprintInfoProvider);
    }

    /**
     * Returns a new wrapper on each call. The provider is not checked for null here, so a null
     * provider only reaches the static target later, when get() runs.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "86d416cd5710443ba28296c9a2812111", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "86d416cd5710443ba28296c9a2812111", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$59(fingerprintInfoProvider);
    }

    /**
     * Calls the static target with the stored provider as its only argument. When PatchProxy
     * handles the call, the target is not invoked at all.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4f6b47509b4c01068765decd89047cc", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4f6b47509b4c01068765decd89047cc", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$53(this.arg$1);
    }
}

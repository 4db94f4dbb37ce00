/*
 * Adapts a FingerprintInfoProvider to the InfoGetter interface so that its value is produced only
 * when asked for. The factory captures the provider, and get() later hands it to the static
 * FingerprintManager._lambda$setFingerprintInfo$35 and returns whatever that returns. Each entry
 * point first asks PatchProxy whether a patch replaces it, and if so it returns the patched result
 * instead of running its own body.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$39 implements InfoGetter {
    /**
     * Handle that PatchProxy consults on every call below; the normal body runs whenever isSupport
     * answers false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound once at construction and never reassigned; no null check is made here, so the value
     * reaches the helper unchanged.
     */
    private final FingerprintInfoProvider fingerprintInfoProvider;

    public FingerprintManager$$Lambda$39(FingerprintInfoProvider fingerprintInfoProvider) {
        this.fingerprintInfoProvider = fingerprintInfoProvider;
    }

    /**
     * Allocates a new wrapper on each call, so two calls with the same provider give two distinct
     * getters.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "ce0d0b3671b42a14b4132267ac9735e8", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "ce0d0b3671b42a14b4132267ac9735e8", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$39(fingerprintInfoProvider);
    }

    /**
     * Builds the same wrapper as lambdaFactory$ under its own patch key; it is private, so only
     * this class can reach it.
     */
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "d49b86c098164b41d324140c12053288", 4611686018427387904L, new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "d49b86c098164b41d324140c12053288", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$39(fingerprintInfoProvider);
    }

    /**
     * Evaluation is deferred: the provider is only used when get() runs, and each call runs the
     * helper again.
     */
    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "233a903c2cfb26d335f95c1e94802ca7", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "233a903c2cfb26d335f95c1e94802ca7", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$35(this.fingerprintInfoProvider);
    }
}

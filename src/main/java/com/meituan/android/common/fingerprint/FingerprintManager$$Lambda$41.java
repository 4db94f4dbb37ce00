/*
 * Wraps one FingerprintManager so that calling get() runs its instance method
 * _lambda$setFingerprintInfo$37 and returns the result as a plain Object. lambdaFactory$ is how
 * callers build it. Every method first checks PatchProxy and returns a patched result when one is
 * registered for it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$41 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager that the helper runs on; bound at construction and read only inside get().
     */
    private final FingerprintManager fingerprintManager;

    public FingerprintManager$$Lambda$41(FingerprintManager fingerprintManager) {
        this.fingerprintManager = fingerprintManager;
    }

    /**
     * Allocates a fresh wrapper on each call with no caching, and the returned getter keeps the
     * manager reachable for as long as it is held.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "ae29d308db597eadf75adc28bc88e3e2", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "ae29d308db597eadf75adc28bc88e3e2", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$41(fingerprintManager);
    }

    /**
     * Mirrors lambdaFactory$ under a separate patch key; it is private, so only code in this class
     * can call it.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "ce6ddfa8490314617f37b435c6dfbc3d", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "ce6ddfa8490314617f37b435c6dfbc3d", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$41(fingerprintManager);
    }

    /**
     * Dereferences the captured manager, so a null passed to the factory shows up here as a
     * NullPointerException rather than at construction.
     */
    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e38943686ab9db6dca326c90f59a36a", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e38943686ab9db6dca326c90f59a36a", new Class[0], Object.class);
        }
        return this.fingerprintManager._lambda$setFingerprintInfo$37();
    }
}

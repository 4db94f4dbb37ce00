/*
 * Lets a FingerprintManager act as an InfoGetter: get() delegates to the captured manager's
 * _lambda$setFingerprintInfo$30 and returns what it gives. Each lambdaFactory$ call produces its
 * own wrapper. Every method first checks PatchProxy, so a Robust patch stored in
 * changeQuickRedirect can take over the call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$34 implements InfoGetter {
    /**
     * Hook read by all methods here; with no patch on it, they run their normal bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once, so all get() calls on this wrapper use the same manager.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$34(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Builds what lambdaFactory$ builds, under a different patch key.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "a6e9ed9de6e52800a8a75e18bdeaa743", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "a6e9ed9de6e52800a8a75e18bdeaa743", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$34(fingerprintManager);
    }

    /**
     * A null manager is not rejected here and first fails, with a NullPointerException, inside the
     * unpatched get().
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "553eedc584b9977ecff6fc6beec33525", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "553eedc584b9977ecff6fc6beec33525", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$34(fingerprintManager);
    }

    /**
     * Nothing here catches what the manager method throws.
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddb8a46ed3a28cca96e3536536691e31", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddb8a46ed3a28cca96e3536536691e31", new Class[0], Object.class);
        }
        return this.manager._lambda$setFingerprintInfo$30();
    }
}

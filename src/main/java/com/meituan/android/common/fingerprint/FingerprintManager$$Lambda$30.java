/*
 * Holds a FingerprintManager and serves it as an InfoGetter. get() calls the held manager's
 * _lambda$setFingerprintInfo$26 and passes back its result. lambdaFactory$ returns a fresh wrapper
 * per call, and every method first gives a Robust patch stored in changeQuickRedirect the chance
 * to run instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$30 implements InfoGetter {
    /**
     * One hook for all methods here; a patch set on it may stand in for any of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound in the constructor and final, so this wrapper never switches to another manager.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$30(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Produces the same wrapper as lambdaFactory$, under a separate patch key.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "8cfcae0d0ec9f26adbcd0cc459582dc4", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "8cfcae0d0ec9f26adbcd0cc459582dc4", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$30(fingerprintManager);
    }

    /**
     * The manager is kept as given, so a null one fails with a NullPointerException only at the
     * first unpatched get().
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "af07213b11e6c761fd90d828f0547438", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "af07213b11e6c761fd90d828f0547438", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$30(fingerprintManager);
    }

    /**
     * Errors from the manager method are not handled here and propagate.
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14f33f889aadbfcee637d2513b727c5d", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14f33f889aadbfcee637d2513b727c5d", new Class[0], Object.class);
        }
        return this.manager._lambda$setFingerprintInfo$26();
    }
}

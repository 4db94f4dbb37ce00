/*
 * Turns a FingerprintManager into an InfoGetter whose get() forwards to that manager's
 * _lambda$setFingerprintInfo$2 and returns the value unchanged. lambdaFactory$ creates a separate
 * wrapper each time it is called. Before running its own body, each method asks PatchProxy whether
 * a Robust patch in changeQuickRedirect claims it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$3 implements InfoGetter {
    /**
     * Patch hook common to every method of this class; while it holds no patch, each method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once and never changed, so repeated get() calls all reach the same manager.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$3(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Same construction as lambdaFactory$, reached through a different patch key.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9c295d8fbef1c882b47cc84400ea63d0", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9c295d8fbef1c882b47cc84400ea63d0", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$3(fingerprintManager);
    }

    /**
     * No null check is made; a null manager surfaces as a NullPointerException only when the
     * unpatched get() runs.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9e0a1874b6fb124fb4bd9c832572275e", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9e0a1874b6fb124fb4bd9c832572275e", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$3(fingerprintManager);
    }

    /**
     * Anything the manager method throws passes straight through to the caller.
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a042234fd452bb42c0d4b21191d18534", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a042234fd452bb42c0d4b21191d18534", new Class[0], Object.class);
        }
        return this.manager._lambda$setFingerprintInfo$2();
    }
}

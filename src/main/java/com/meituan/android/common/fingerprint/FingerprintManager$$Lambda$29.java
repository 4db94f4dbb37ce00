/*
 * Adapts one FingerprintManager to the InfoGetter interface, so get() returns whatever that
 * manager's _lambda$setFingerprintInfo$25 returns. lambdaFactory$ builds a new adapter on every
 * call. Every method first lets a Robust patch held in changeQuickRedirect take the call over.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$29 implements InfoGetter {
    /**
     * Shared by all methods below, so a patch placed here can replace any one of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so one adapter always reads from the same manager.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$29(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Builds the same adapter as lambdaFactory$, but is checked under its own patch key.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "83a325946c2f6b54766997641a310a1b", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "83a325946c2f6b54766997641a310a1b", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$29(fingerprintManager);
    }

    /**
     * A null manager is stored without a check and only fails, with a NullPointerException, once
     * the unpatched get() runs.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7402a606b69849a89e3e8bf54aa5c763", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7402a606b69849a89e3e8bf54aa5c763", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$29(fingerprintManager);
    }

    /**
     * Exceptions thrown by the manager method are not caught here and reach the caller of get().
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4", new Class[0], Object.class);
        }
        return this.manager._lambda$setFingerprintInfo$25();
    }
}

/*
 * Wraps a FingerprintManager instance as an InfoGetter, so that calling get() runs that manager's
 * _lambda$setFingerprintInfo$51 and returns the value as an Object. Each factory call creates a
 * new wrapper bound to the manager it is given. Every method first asks PatchProxy whether a hot
 * patch takes over the call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$57 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager that get() forwards to. It is set once in the constructor and never reassigned,
     * so every get() on this wrapper targets the same instance.
     */
    private final FingerprintManager arg$1;

    public FingerprintManager$$Lambda$57(FingerprintManager fingerprintManager) {
        this.arg$1 = fingerprintManager;
    }

    /**
     * Builds a wrapper the same way lambdaFactory$ does. When a patch handles the call, the patch
     * supplies the result instead.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // PatchProxy.isSupport receives the argument array, a null receiver and static=true. When
        // it reports a patch, accessDispatch supplies the return value and the constructor call
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "4a3d429daa6d01abf9e953fc181b554d", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "4a3d429daa6d01abf9e953fc181b554d", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$57(fingerprintManager);
    }

    /**
     * Each call returns a distinct object, even for the same manager, so two wrappers for one
     * manager are not identical.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "65778e8e313592d1016af2bd6029c5fd", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "65778e8e313592d1016af2bd6029c5fd", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$57(fingerprintManager);
    }

    /**
     * Delegates to the instance method on the stored manager. A null manager is accepted by the
     * constructor but makes this call throw NullPointerException.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df", new Class[0], Object.class);
        }
        return this.arg$1._lambda$setFingerprintInfo$51();
    }
}

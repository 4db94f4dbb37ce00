/*
 * Presents FingerprintManager's static _lambda$setFingerprintInfo$28 as an InfoGetter with no
 * captured state, so one object is created and shared. The static initializer builds it and
 * lambdaFactory$ returns it. Each of these steps defers to a Robust patch held in
 * changeQuickRedirect when that patch claims the step.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$32 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers; safe to reuse because get() touches no instance fields.
     */
    private static final FingerprintManager$$Lambda$32 instance;

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "de3ccf0727df454242cf9d31846e4898", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "de3ccf0727df454242cf9d31846e4898", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Static target, so no FingerprintManager instance is needed.
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34469b1c1acccb1527a55aeda3dadf4d", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34469b1c1acccb1527a55aeda3dadf4d", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$28();
    }

    static {
        // When a patch handles class setup, instance is left null, and the unpatched
        // lambdaFactory$ hands out null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "39d925700d70bf8ebac013a85f7a0e10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "39d925700d70bf8ebac013a85f7a0e10", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new FingerprintManager$$Lambda$32();
        }
    }
}

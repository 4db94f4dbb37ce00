/*
 * Adapts a TelephonyManager into an InfoGetter: the wrapper keeps the TelephonyManager given at
 * construction and, on each get(), passes it to the static
 * FingerprintManager._lambda$setFingerprintInfo$7 and returns its result. Because the target is
 * static, no FingerprintManager instance is held. Each method first checks PatchProxy for a
 * redirect registered under its own key and, when one exists, returns accessDispatch's result
 * instead.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$10 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only state; fixed at construction and handed unchanged to the static target on every
     * get().
     */
    private final TelephonyManager manager;

    public FingerprintManager$$Lambda$10(TelephonyManager manager) {
        this.manager = manager;
    }

    private static InfoGetter createLambda(TelephonyManager manager) {
        // Builds the same wrapper as lambdaFactory$, yet is checked under a separate key, so each
        // path can be redirected alone.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "2ff9a8ed39519dd5ecc53f6ed1e6a33a", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "2ff9a8ed39519dd5ecc53f6ed1e6a33a", new Class[]{TelephonyManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$10(manager);
    }

    public static InfoGetter lambdaFactory$(TelephonyManager manager) {
        // Unless redirected, each call allocates a new wrapper around the given TelephonyManager.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "8a8f401f1592ee9829dd7b0f0dfc981f", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "8a8f401f1592ee9829dd7b0f0dfc981f", new Class[]{TelephonyManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$10(manager);
    }

    @Override
    public Object get() {
        // The static target receives this.manager explicitly, so the value read depends on that
        // TelephonyManager, not on any FingerprintManager state.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "871c67e3aba7ffa66f8ddeab2e9f1087", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "871c67e3aba7ffa66f8ddeab2e9f1087", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$7(this.manager);
    }
}

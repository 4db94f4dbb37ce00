/*
 * Adapts a TelephonyManager into an InfoGetter for the static
 * FingerprintManager._lambda$setFingerprintInfo$15: the wrapper keeps the TelephonyManager it was
 * built with and passes it in on each get(), returning the result as Object. Because the target is
 * static, no FingerprintManager instance is held. Each method first asks PatchProxy for a redirect
 * registered under its own key and, when present, returns accessDispatch's result.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$18 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; the sole argument handed to the static target on each get().
     */
    private final TelephonyManager manager;

    public FingerprintManager$$Lambda$18(TelephonyManager manager) {
        this.manager = manager;
    }

    private static InfoGetter createLambda(TelephonyManager manager) {
        // Same construction as lambdaFactory$, checked under a distinct key so each path can be
        // redirected independently.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "8eb01c65dd22c97972774122aee079d4", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "8eb01c65dd22c97972774122aee079d4", new Class[]{TelephonyManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$18(manager);
    }

    public static InfoGetter lambdaFactory$(TelephonyManager manager) {
        // Each unredirected call allocates a fresh wrapper around the given TelephonyManager.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "c3cd5a255cbcde6c053d26a31b944881", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "c3cd5a255cbcde6c053d26a31b944881", new Class[]{TelephonyManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$18(manager);
    }

    @Override
    public Object get() {
        // Results are read through this.manager when get() runs; callers cast the Object to the
        // target's actual return type.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed7eb81c931d9889c00f3f233db9fe13", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed7eb81c931d9889c00f3f233db9fe13", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$15(this.manager);
    }
}

/*
 * Defers a value read until get() is called: the TelephonyManager captured at build time is handed
 * to a static FingerprintManager method, and that method's result is returned as is.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$48 implements InfoGetter {
    /**
     * Shared across all instances and never assigned in this class, so it stays null until set
     * from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager arg$1;

    public FingerprintManager$$Lambda$48(TelephonyManager manager) {
        this.arg$1 = manager;
    }

    private static InfoGetter get$Lambda(TelephonyManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "f426b88aaff41622d1aa5d4ad18c86de", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "f426b88aaff41622d1aa5d4ad18c86de", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$48(manager);
    }

    /**
     * Each unpatched call builds a new getter, so two calls with one manager give two distinct
     * objects over that manager.
     */
    public static InfoGetter lambdaFactory$(TelephonyManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "b12a0c8e19220f7a6f486811ceced2dd", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            // A patch result of any other type fails this cast with ClassCastException.
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "b12a0c8e19220f7a6f486811ceced2dd", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$48(manager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        // Instance calls pass this and false where the static factories pass null and true; the
        // key, arguments and types repeat unchanged in accessDispatch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4da5d81c520e1a401a33f60193ad0bd9", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4da5d81c520e1a401a33f60193ad0bd9", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$43(this.arg$1);
    }
}

/*
 * Adapts a TelephonyManager into an InfoGetter for the static
 * FingerprintManager._lambda$setFingerprintInfo$13: the wrapper stores the TelephonyManager and
 * passes it in on each get(), returning the result as Object. It shares its shape with the wrapper
 * calling _lambda$setFingerprintInfo$7, but targets a different method. Each method first checks
 * PatchProxy for a redirect under its own key and, if found, returns accessDispatch's result.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$16 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only state; set once and handed unchanged to the static target on each get().
     */
    private final TelephonyManager manager;

    public FingerprintManager$$Lambda$16(TelephonyManager manager) {
        this.manager = manager;
    }

    private static InfoGetter createLambda(TelephonyManager manager) {
        // Builds the same wrapper as lambdaFactory$ under its own key, so each path is redirected
        // separately.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "53ef48373fa667e8e16b888a56f3940c", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "53ef48373fa667e8e16b888a56f3940c", new Class[]{TelephonyManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$16(manager);
    }

    public static InfoGetter lambdaFactory$(TelephonyManager manager) {
        // Creates a new wrapper on each unredirected call, even for the same TelephonyManager.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "d4c4a8eff31653e82ee5f9f37d969382", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "d4c4a8eff31653e82ee5f9f37d969382", new Class[]{TelephonyManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$16(manager);
    }

    @Override
    public Object get() {
        // The static target gets this.manager as its argument, so no FingerprintManager state is
        // involved.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7d41c5479bfdf33696f64b6ecc6e451", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7d41c5479bfdf33696f64b6ecc6e451", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$13(this.manager);
    }
}

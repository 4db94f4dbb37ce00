/*
 * Adapts the static FingerprintManager._lambda$setFingerprintInfo$24 method, which needs a
 * TelephonyManager, to InfoGetter's argument-free get(). lambdaFactory$ stores the
 * TelephonyManager in a new wrapper, and get() forwards it to the static method when the value is
 * requested. Each method first checks PatchProxy.isSupport against the class-wide
 * changeQuickRedirect. On a true answer it returns PatchProxy.accessDispatch's value instead of
 * running the code after the check.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$28 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only state the wrapper holds: the TelephonyManager handed to lambdaFactory$, reused on
     * every get() without being checked for null.
     */
    private final TelephonyManager telephonyManager;

    public FingerprintManager$$Lambda$28(TelephonyManager telephonyManager2) {
        this.telephonyManager = telephonyManager2;
    }

    /**
     * Private counterpart to lambdaFactory$ that builds the same wrapper but uses its own key
     * string for redirection.
     */
    private static InfoGetter get$Lambda(TelephonyManager telephonyManager2) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, "f3b5ae881a79b203b0fbe6aa55d9e433", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, "f3b5ae881a79b203b0fbe6aa55d9e433", new Class[]{TelephonyManager.class}, InfoGetter.class);
        } else {
            return new FingerprintManager$$Lambda$28(telephonyManager2);
        }
    }

    /**
     * No sharing: each call returns a new wrapper bound to the given TelephonyManager, unless the
     * redirect answers first and supplies the result.
     */
    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager2) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, "74d0828d968cf313ebbedb75b943d216", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, "74d0828d968cf313ebbedb75b943d216", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$28(telephonyManager2);
    }

    @Override
    public Object get() {
        // Marks an instance call with no arguments, so a redirect can replace get() for this
        // object.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc", new Class[0], Object.class);
        }
        // Passes the stored TelephonyManager to the static manager method and returns its result
        // as the getter's value.
        return FingerprintManager._lambda$setFingerprintInfo$24(this.telephonyManager);
    }
}

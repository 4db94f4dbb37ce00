/*
 * Adapts a TelephonyManager to the InfoGetter interface. The factory captures the manager, and
 * get() later passes it to the static FingerprintManager._lambda$setFingerprintInfo$42 and returns
 * that helper's result. Each method first asks PatchProxy whether a patch replaces it, and if so
 * it returns the patched result instead.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$47 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound once at construction and never reassigned; no null check is made here, so it reaches
     * the helper exactly as given.
     */
    private final TelephonyManager telephonyManager;

    public FingerprintManager$$Lambda$47(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    /**
     * Allocates a new wrapper on each call, so two calls with the same TelephonyManager give two
     * distinct getters.
     */
    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "c91260f7cc42ec23daec991cfcc5304d", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "c91260f7cc42ec23daec991cfcc5304d", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$47(telephonyManager);
    }

    /**
     * Builds the same wrapper as lambdaFactory$ under its own patch key; it is private, so only
     * this class can reach it.
     */
    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "988fbf8da0958e46e1dc0c8ae2b0fcad", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "988fbf8da0958e46e1dc0c8ae2b0fcad", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$47(telephonyManager);
    }

    /**
     * Evaluation is deferred: the TelephonyManager is only used when get() runs, and each call
     * runs the helper again.
     */
    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff48a6690f8b34724f87bd3c317ec3eb", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff48a6690f8b34724f87bd3c317ec3eb", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$42(this.telephonyManager);
    }
}

/*
 * Binds an Android TelephonyManager to an InfoGetter, so get() passes that service to
 * FingerprintManager's static _lambda$setFingerprintInfo$33 and returns its result. No
 * FingerprintManager instance is held. lambdaFactory$ builds a new binding per call, and each
 * method first defers to a Robust patch in changeQuickRedirect when one claims it.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$37 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor, so every get() on this object hands the same service to the
     * static method.
     */
    private final TelephonyManager telephonyManager;

    public FingerprintManager$$Lambda$37(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    /**
     * Same construction as lambdaFactory$, reached under a separate patch key.
     */
    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "be9b59f1da7cb2e42caee0b965366804", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "be9b59f1da7cb2e42caee0b965366804", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$37(telephonyManager);
    }

    /**
     * The service is stored unchecked, so a null one goes straight through to the static method on
     * get().
     */
    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "b76982757f7769a883376965852c1a22", 4611686018427387904L, new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "b76982757f7769a883376965852c1a22", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$37(telephonyManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3303b77ed8539ef949d7440cacdf864", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3303b77ed8539ef949d7440cacdf864", new Class[0], Object.class);
        }
        // Errors thrown by the static method propagate uncaught.
        return FingerprintManager._lambda$setFingerprintInfo$33(this.telephonyManager);
    }
}

/*
 * Maps FingerprintManager's static _lambda$setFingerprintInfo$32 onto the InfoGetter interface
 * without holding any state, so one object is enough for every caller. The static initializer
 * creates that object and lambdaFactory$ supplies it. Each of these steps gives way to a Robust
 * patch stored in changeQuickRedirect if the patch claims it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$36 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused by every caller; this is sound because get() uses no fields.
     */
    private static final FingerprintManager$$Lambda$36 instance;

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "841bf4412e4a94ec38200de0da65f5cd", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "841bf4412e4a94ec38200de0da65f5cd", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Uses a static target, so no FingerprintManager instance is involved.
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f24101b6c882c495567fa2ecef29ba3", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f24101b6c882c495567fa2ecef29ba3", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$32();
    }

    static {
        // When a patch runs class setup instead, instance remains null, and the unpatched
        // lambdaFactory$ returns null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f4a7a44def541cad5b24588df42c446e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f4a7a44def541cad5b24588df42c446e", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new FingerprintManager$$Lambda$36();
        }
    }
}

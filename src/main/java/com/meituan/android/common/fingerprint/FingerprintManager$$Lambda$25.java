/*
 * Presents the static FingerprintManager._lambda$setFingerprintInfo$22 method as a stateless
 * InfoGetter. One shared instance is created in the static initializer, lambdaFactory$ returns it,
 * and get() calls the static method. Each of these steps first checks PatchProxy.isSupport with
 * changeQuickRedirect and returns PatchProxy.accessDispatch's value when that check is true.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$25 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared getter, set only by the static block and read by lambdaFactory$.
     */
    private static FingerprintManager$$Lambda$25 instance;

    static {
        // Runs once at class load. Taking the dispatch branch here leaves instance unassigned, so
        // lambdaFactory$ would hand out null unless redirected as well.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7b47413248e3ceb6c4620ddde56beb8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7b47413248e3ceb6c4620ddde56beb8a", new Class[0], Void.TYPE);
        } else {
            instance = new FingerprintManager$$Lambda$25();
        }
    }

    /**
     * Every call returns the same reference, so no allocation happens per request.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a4f8184c78273e40d110c80e65968aed", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a4f8184c78273e40d110c80e65968aed", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40", new Class[0], Object.class);
        }
        // Static delegation with nothing captured: each call simply re-evaluates the manager
        // method.
        return FingerprintManager._lambda$setFingerprintInfo$22();
    }
}

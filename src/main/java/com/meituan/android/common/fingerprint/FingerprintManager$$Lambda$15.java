/*
 * Exposes the static, argument-free FingerprintManager._lambda$setFingerprintInfo$12 as an
 * InfoGetter. One instance, built in the static initializer, is shared by every caller of
 * lambdaFactory$, as the class captures nothing. Each method, the initializer included, first asks
 * PatchProxy for a redirect under its own key.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$15 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class initialization and reused for all callers.
     */
    private static final FingerprintManager$$Lambda$15 instance;

    static {
        // If this initializer is redirected, instance is set to null, and the unredirected factory
        // then returns null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc1e61ceb6d86d5d8b6a4f97d378f1e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc1e61ceb6d86d5d8b6a4f97d378f1e7", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new FingerprintManager$$Lambda$15();
        }
    }

    public static InfoGetter lambdaFactory$() {
        // Returns the one shared object on each unredirected call.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e892ea3a4b017ea22d8bdf22bb25123e", 4611686018427387904L, new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e892ea3a4b017ea22d8bdf22bb25123e", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        // No captured value is passed; the static method alone determines the result.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3ce2c71f53b50aa0f3d953a4b69ca45", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3ce2c71f53b50aa0f3d953a4b69ca45", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$12();
    }
}

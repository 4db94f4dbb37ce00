/*
 * Exposes the static FingerprintManager._lambda$setFingerprintInfo$18 method as an InfoGetter.
 * Because no state is captured, a single shared instance is created in the static initializer.
 * lambdaFactory$ hands out that instance, and get() calls the static method. Every step first
 * checks PatchProxy.isSupport with changeQuickRedirect and, when that is true, uses
 * PatchProxy.accessDispatch's result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$21 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared singleton returned by lambdaFactory$. It is written only in the static initializer
     * below.
     */
    private static FingerprintManager$$Lambda$21 instance;

    static {
        // If this check is true when the class loads, the else branch is skipped and instance
        // stays null. lambdaFactory$ then returns null unless it is redirected too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9eda036c3a91a1922b3d6b997ff68c4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9eda036c3a91a1922b3d6b997ff68c4d", new Class[0], Void.TYPE);
        } else {
            instance = new FingerprintManager$$Lambda$21();
        }
    }

    /**
     * Returns the same object on every call, so callers share one getter.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5b31a802d6e5d889a02394b3046a6c63", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5b31a802d6e5d889a02394b3046a6c63", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd", new Class[0], Object.class);
        }
        // Static call with no bound state, so every instance yields the same method's result.
        return FingerprintManager._lambda$setFingerprintInfo$18();
    }
}

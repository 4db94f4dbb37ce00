/*
 * Supplies an InfoGetter whose get() calls the static
 * FingerprintManager._lambda$setFingerprintInfo$3 with no arguments. Because it captures nothing,
 * one shared instance is created when the class initializes, and lambdaFactory$ hands that
 * instance out. Every method defers to PatchProxy first when a patch claims it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$4 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers of lambdaFactory$ and written only by the static initializer.
     */
    private static FingerprintManager$$Lambda$4 instance;

    // A patch may take over the static initialization; instance then stays null.
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a05ba7546a6d25276c3929af50880034", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a05ba7546a6d25276c3929af50880034", new Class[0], void.class);
        } else {
            instance = new FingerprintManager$$Lambda$4();
        }
    }

    /**
     * Returns the same object on every call rather than allocating, so results from separate calls
     * compare equal by identity.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2c5634dc5c201a0220ba10323967f867", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2c5634dc5c201a0220ba10323967f867", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Nothing is computed until get() is called, and each call runs the helper again instead of
     * caching its value.
     */
    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14e526816be46631493cc0a21bbe1ca8", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14e526816be46631493cc0a21bbe1ca8", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$3();
    }
}

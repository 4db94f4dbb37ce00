/*
 * Supplies an InfoGetter whose get() returns the result of the static
 * FingerprintManager.procLastModifiedTime(). Because it captures nothing, one shared instance is
 * created when the class initializes, and lambdaFactory$ hands that instance out. Every method
 * defers to PatchProxy first when a patch claims it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$46 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers of lambdaFactory$ and written only by the static initializer.
     */
    private static FingerprintManager$$Lambda$46 instance;

    // A patch may take over the static initialization; instance then stays null.
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1946303c4046174c9089dead10c39bc9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1946303c4046174c9089dead10c39bc9", new Class[0], void.class);
        } else {
            instance = new FingerprintManager$$Lambda$46();
        }
    }

    /**
     * Returns the same object on every call rather than allocating, so results from separate calls
     * compare equal by identity.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8718855ac3bfbee03a537ba606789c5", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f8718855ac3bfbee03a537ba606789c5", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Nothing is read until get() is called, and each call asks procLastModifiedTime() again
     * instead of reusing an earlier value.
     */
    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "323332914d8bedc5c37a31a11f609ad3", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "323332914d8bedc5c37a31a11f609ad3", new Class[0], Object.class);
        }
        return FingerprintManager.procLastModifiedTime();
    }
}

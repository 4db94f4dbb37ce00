/*
 * Wraps the static FingerprintManager._lambda$setFingerprintInfo$5 as an InfoGetter, so its value
 * can be fetched through the shared get() interface. The wrapper captures nothing, so the static
 * initializer creates one instance and lambdaFactory$ returns it. Each method checks PatchProxy
 * before its normal path.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$7 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance. It is assigned only when the static block is not taken over by a patch.
     */
    private static FingerprintManager$$Lambda$7 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "151ac887ab579c23a05216dd302c0c34", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "151ac887ab579c23a05216dd302c0c34", new Class[0], void.class);
        } else {
            instance = new FingerprintManager$$Lambda$7();
        }
    }

    /**
     * Reuses the single shared instance instead of allocating a new one on each call.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f2e3f999bb2987cb541520ca9f75152a", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f2e3f999bb2987cb541520ca9f75152a", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Returns the static method's value with no conversion. When PatchProxy handles the call, that
     * method is never reached.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40b5827dca51f66b33c8847bf7a77e6b", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40b5827dca51f66b33c8847bf7a77e6b", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$5();
    }
}

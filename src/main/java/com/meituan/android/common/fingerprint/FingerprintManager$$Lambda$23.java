/*
 * Presents the static FingerprintManager._lambda$setFingerprintInfo$20 method as an InfoGetter.
 * Since it captures nothing, one instance is made when the class initializes and is reused by
 * every caller of lambdaFactory$. Each path first checks PatchProxy.isSupport with
 * changeQuickRedirect, and a true answer returns PatchProxy.accessDispatch's result in place of
 * the normal code.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$23 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sole instance, assigned once in the static block. Every caller of lambdaFactory$ gets this
     * reference.
     */
    private static FingerprintManager$$Lambda$23 instance;

    static {
        // If the redirect is taken during class loading, the assignment never runs. instance then
        // remains null for the rest of the process unless later code sets it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc98e67e0f2da3c5a8e2e94712d2fa91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc98e67e0f2da3c5a8e2e94712d2fa91", new Class[0], Void.TYPE);
        } else {
            instance = new FingerprintManager$$Lambda$23();
        }
    }

    /**
     * Returns the shared instance rather than building a new object, so identity is stable across
     * calls.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6b8c71e64df757c0ffca1c5a23e5fa2c", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6b8c71e64df757c0ffca1c5a23e5fa2c", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509", new Class[0], Object.class);
        }
        // No instance state is involved: the static manager method is called directly.
        return FingerprintManager._lambda$setFingerprintInfo$20();
    }
}

/*
 * Exposes the static, argument-free FingerprintManager._lambda$setFingerprintInfo$10 as an
 * InfoGetter. With nothing captured, one instance built in the static initializer is shared by all
 * callers of lambdaFactory$. Each method, including the initializer, first checks PatchProxy for a
 * redirect under its own key.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$13 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared singleton, created once when the class is initialized.
     */
    private static final FingerprintManager$$Lambda$13 instance;

    static {
        // A redirected initializer leaves instance null, and lambdaFactory$ would then hand out
        // null unless it too is redirected.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8ffa4c125d78c60b53040c9d6aa04c26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8ffa4c125d78c60b53040c9d6aa04c26", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new FingerprintManager$$Lambda$13();
        }
    }

    public static InfoGetter lambdaFactory$() {
        // Hands back the shared instance on every unredirected call; no allocation per call.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "695c08c5c960737733941c8aa5436d56", 4611686018427387904L, new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "695c08c5c960737733941c8aa5436d56", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        // Takes no argument, so every call on the shared instance runs the same static method.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52ac74efaddbd7731bfbf736e8f9a1cd", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52ac74efaddbd7731bfbf736e8f9a1cd", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$10();
    }
}

/*
 * Exposes the static, argument-free FingerprintManager._lambda$setFingerprintInfo$8 as an
 * InfoGetter. Having no captured state, one shared instance is made in the static initializer and
 * handed out by lambdaFactory$. Every method, the initializer included, first asks PatchProxy for
 * a redirect under its own key.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$11 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared wrapper; safe to reuse because the class holds no per-call state.
     */
    private static final FingerprintManager$$Lambda$11 instance;

    static {
        // When the initializer itself is redirected, instance is left null, so the unredirected
        // lambdaFactory$ path would then return null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "07b22d2eb8fc3686a2515b7f1afa51ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "07b22d2eb8fc3686a2515b7f1afa51ab", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new FingerprintManager$$Lambda$11();
        }
    }

    public static InfoGetter lambdaFactory$() {
        // Returns the same object on every unredirected call rather than allocating a new one.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "37c56f1cc8002f1d89b46bd746f7be54", 4611686018427387904L, new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "37c56f1cc8002f1d89b46bd746f7be54", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        // Calls a static method with no arguments, so the result depends only on what that method
        // reads itself.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9786d398fe33c9e5629e80d42ebae9cf", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9786d398fe33c9e5629e80d42ebae9cf", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$8();
    }
}

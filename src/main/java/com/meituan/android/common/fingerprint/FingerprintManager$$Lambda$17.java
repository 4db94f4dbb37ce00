/*
 * Wraps one value source of FingerprintManager as an InfoGetter: the wrapper holds a
 * FingerprintManager instance and, on each get(), returns the result of that instance's
 * _lambda$setFingerprintInfo$14. Unlike the static-target wrappers, the target here is an instance
 * method, so the result can depend on that manager's fields. Each method first asks PatchProxy for
 * a redirect under its own key.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$17 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor; get() always calls this same instance.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$17(FingerprintManager manager) {
        this.manager = manager;
    }

    private static InfoGetter createLambda(FingerprintManager manager) {
        // Mirrors lambdaFactory$ under a separate key, so either creation path can be redirected
        // alone.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "1239c7f8df9a542a9e602cf0503a2145", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "1239c7f8df9a542a9e602cf0503a2145", new Class[]{FingerprintManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$17(manager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        // Unless redirected, returns a new wrapper per call bound to the given manager.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "30bb86d1fe2c25735781c16da31a0d88", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "30bb86d1fe2c25735781c16da31a0d88", new Class[]{FingerprintManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$17(manager);
    }

    @Override
    public Object get() {
        // An instance call, so it reads the manager's state at the moment get() runs.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d17fe9c64cd8efcc63c81b372b99df3b", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d17fe9c64cd8efcc63c81b372b99df3b", new Class[0], Object.class) : this.manager._lambda$setFingerprintInfo$14();
    }
}

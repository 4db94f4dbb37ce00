/*
 * Wraps one value source of FingerprintManager as an InfoGetter: the wrapper keeps a
 * FingerprintManager and, on each get(), returns what that instance's _lambda$setFingerprintInfo$0
 * yields. Each method first asks PatchProxy whether a redirect is registered under its own key
 * string, and if so returns accessDispatch's result instead of running its local body.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$1 implements InfoGetter {
    /**
     * Static and shared by all methods here; each passes it to PatchProxy with a different key, so
     * a redirect can replace one method without touching the others.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and never changed; get() calls back into this exact instance, so
     * the wrapper reads that manager's current state.
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$1(FingerprintManager manager) {
        this.manager = manager;
    }

    private static InfoGetter createLambda(FingerprintManager manager) {
        // Produces the same wrapper as lambdaFactory$, but under its own key, so the two creation
        // paths can be redirected separately.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "d0ac0f998f89150e75b4c06a6b1cd3e5", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "d0ac0f998f89150e75b4c06a6b1cd3e5", new Class[]{FingerprintManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$1(manager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        // Returns a new wrapper on each call when not redirected; callers get distinct objects for
        // the same manager.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "7401fe3c746921b39bde395df373739b", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "7401fe3c746921b39bde395df373739b", new Class[]{FingerprintManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$1(manager);
    }

    @Override
    public Object get() {
        // The result is passed through untyped as Object; callers must cast to whatever the
        // FingerprintManager method returns.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ce950e163d85c1175178440dcc3e1b8", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ce950e163d85c1175178440dcc3e1b8", new Class[0], Object.class) : this.manager._lambda$setFingerprintInfo$0();
    }
}

/*
 * Adapts a ConnectivityManager into an InfoGetter: the wrapper stores the ConnectivityManager it
 * was built with and, on each get(), passes it to the static
 * FingerprintManager._lambda$setFingerprintInfo$11 and returns that result. Since the target is
 * static, the wrapper holds no FingerprintManager. Each method first asks PatchProxy for a
 * redirect under its own key and returns accessDispatch's result when one is registered.
 */
package com.meituan.android.common.fingerprint;

import android.net.ConnectivityManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$14 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; the same ConnectivityManager is handed to the static target on every
     * get().
     */
    private final ConnectivityManager manager;

    public FingerprintManager$$Lambda$14(ConnectivityManager manager) {
        this.manager = manager;
    }

    private static InfoGetter createLambda(ConnectivityManager manager) {
        // Mirrors lambdaFactory$, checked under a separate key so each creation path can be
        // redirected independently.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "9eb96aa65e52a5385d5ddac8cc7aedd2", 4611686018427387904L, new Class[]{ConnectivityManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "9eb96aa65e52a5385d5ddac8cc7aedd2", new Class[]{ConnectivityManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$14(manager);
    }

    public static InfoGetter lambdaFactory$(ConnectivityManager manager) {
        // Unless redirected, allocates a new wrapper per call around the given
        // ConnectivityManager.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "652f367c744ec8625f23f30cb510e5cb", 4611686018427387904L, new Class[]{ConnectivityManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "652f367c744ec8625f23f30cb510e5cb", new Class[]{ConnectivityManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$14(manager);
    }

    @Override
    public Object get() {
        // The static target reads through this.manager, so the result reflects that
        // ConnectivityManager when get() runs, not when the wrapper was made.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba27309ed445771be079f97f8eff97dc", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba27309ed445771be079f97f8eff97dc", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$11(this.manager);
    }
}

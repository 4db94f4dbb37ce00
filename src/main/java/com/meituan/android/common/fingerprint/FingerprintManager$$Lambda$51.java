/*
 * Captures a WifiManager and, when get() is called, passes it to a static FingerprintManager
 * method and returns its result, so the read happens at call time rather than when the getter is
 * built.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$51 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whatever manager the factory received, null included, is stored unchecked.
     */
    private final WifiManager arg$1;

    public FingerprintManager$$Lambda$51(WifiManager manager) {
        this.arg$1 = manager;
    }

    /**
     * Private, with the same body as lambdaFactory$ but a different patch key.
     */
    private static InfoGetter get$Lambda(WifiManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "f314129ad9ead6b49add4a2e93a8f913", 4611686018427387904L, new Class[]{WifiManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "f314129ad9ead6b49add4a2e93a8f913", new Class[]{WifiManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$51(manager);
    }

    /**
     * Without a patch, returns a new getter on every call; with one, returns the patch's result
     * cast to InfoGetter.
     */
    public static InfoGetter lambdaFactory$(WifiManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "57ff461485b44c5a102b76748a517e92", 4611686018427387904L, new Class[]{WifiManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "57ff461485b44c5a102b76748a517e92", new Class[]{WifiManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$51(manager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        // The receiver this and the false flag set this apart from the static factories, which
        // pass null and true.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0244edbf06010eaa2647411e99ef3579", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0244edbf06010eaa2647411e99ef3579", new Class[0], Object.class);
        }
        // The captured manager goes to the static method unchanged, on every call.
        return FingerprintManager._lambda$setFingerprintInfo$45(this.arg$1);
    }
}

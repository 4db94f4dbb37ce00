/*
 * Adapts a WifiManager into an InfoGetter: the wrapper stores the WifiManager passed in and, on
 * each get(), hands it to the static FingerprintManager._lambda$setFingerprintInfo$9 and returns
 * that result as an Object. No FingerprintManager instance is kept, since the target is static.
 * Each method first asks PatchProxy whether a redirect is registered under its key, returning
 * accessDispatch's result when one is.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$12 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only state of the wrapper; assigned once and passed as the sole argument to the static
     * target.
     */
    private final WifiManager manager;

    public FingerprintManager$$Lambda$12(WifiManager manager) {
        this.manager = manager;
    }

    private static InfoGetter createLambda(WifiManager manager) {
        // Same construction as lambdaFactory$ under a different key, letting either path be
        // redirected on its own.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "93e28cf7df3813442b176c623d837a3f", 4611686018427387904L, new Class[]{WifiManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "93e28cf7df3813442b176c623d837a3f", new Class[]{WifiManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$12(manager);
    }

    public static InfoGetter lambdaFactory$(WifiManager manager) {
        // Without a redirect, every call yields a fresh wrapper, even for the same WifiManager.
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "001a452f2aa3a129c1e8a8c4344c957d", 4611686018427387904L, new Class[]{WifiManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "001a452f2aa3a129c1e8a8c4344c957d", new Class[]{WifiManager.class}, InfoGetter.class) : new FingerprintManager$$Lambda$12(manager);
    }

    @Override
    public Object get() {
        // The value comes from the given WifiManager through the static target; callers cast the
        // Object to its real type.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab7f9c9541149888a91571549b5b76b6", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab7f9c9541149888a91571549b5b76b6", new Class[0], Object.class) : FingerprintManager._lambda$setFingerprintInfo$9(this.manager);
    }
}

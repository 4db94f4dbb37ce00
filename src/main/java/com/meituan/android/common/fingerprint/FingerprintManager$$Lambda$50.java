/*
 * Exposes FingerprintManager.storage() as a shared, stateless InfoGetter: one instance is made
 * when the class initializes, and every get() on it calls storage() afresh.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$50 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only on the unpatched branch of the static initializer below; otherwise it keeps its
     * default null.
     */
    private static FingerprintManager$$Lambda$50 instance;

    static {
        // Runs once, at class initialization, before any factory call can read instance.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "912a955987dfa9ade33e6a5d8ccfcc3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "912a955987dfa9ade33e6a5d8ccfcc3e", new Class[0], Void.TYPE);
        } else {
            instance = new FingerprintManager$$Lambda$50();
        }
    }

    /**
     * Takes no arguments because the getter captures nothing; repeated calls return the same
     * object.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9ea25e7bd907b31b2598399b471c81af", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9ea25e7bd907b31b2598399b471c81af", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Apart from handing this to the patch check, get() uses no instance state.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bedad0ecd18eeb6cdbf188c5c38caaaf", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bedad0ecd18eeb6cdbf188c5c38caaaf", new Class[0], Object.class);
        }
        // storage() is called on every get(), not once at creation.
        return FingerprintManager.storage();
    }
}

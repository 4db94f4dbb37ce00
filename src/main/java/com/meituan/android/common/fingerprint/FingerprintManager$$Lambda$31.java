/*
 * Exposes FingerprintManager's static _lambda$setFingerprintInfo$27 as an InfoGetter that captures
 * no state, so one shared object serves every caller. The static initializer creates that object
 * and lambdaFactory$ hands it out. Each of these steps first yields to a Robust patch in
 * changeQuickRedirect if one claims it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$31 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single stateless object; sharing it is sound because get() reads no fields.
     */
    private static final FingerprintManager$$Lambda$31 instance;

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a4e5ebc98f0564c8d04d520dc949a52", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a4e5ebc98f0564c8d04d520dc949a52", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Calls a static method, so no manager instance is involved.
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8574557dcf3fbe23912685abd73f47e", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8574557dcf3fbe23912685abd73f47e", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$27();
    }

    static {
        // If a patch takes over class setup, instance stays null, and the unpatched lambdaFactory$
        // then returns null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "111fc4d44b836dbff2cf626441dee7e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "111fc4d44b836dbff2cf626441dee7e3", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new FingerprintManager$$Lambda$31();
        }
    }
}

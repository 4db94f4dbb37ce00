/*
 * Offers FingerprintManager's static _lambda$setFingerprintInfo$31 through the InfoGetter
 * interface with no captured state, so a single instance serves all callers. Class setup creates
 * it and lambdaFactory$ returns it. Each of these steps first lets a Robust patch in
 * changeQuickRedirect run instead when the patch claims it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$35 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stateless and shared, since get() reads no fields of its own.
     */
    private static final FingerprintManager$$Lambda$35 instance;

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b6a52ed17c32671f7dbabb224d3e5043", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b6a52ed17c32671f7dbabb224d3e5043", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Calls a static target, so no manager instance is needed.
     */
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a55051644994976b1a9a207cf4d8d86b", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a55051644994976b1a9a207cf4d8d86b", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$31();
    }

    static {
        // A patch that claims class setup leaves instance null, so the unpatched lambdaFactory$
        // would then return null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0fbcfae9361a40b4bcbe014dc02c87ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0fbcfae9361a40b4bcbe014dc02c87ea", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new FingerprintManager$$Lambda$35();
        }
    }
}

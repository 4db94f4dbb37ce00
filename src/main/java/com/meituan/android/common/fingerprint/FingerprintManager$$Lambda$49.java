/*
 * Holds a FingerprintManager and, on each get(), calls an instance method on that same object and
 * returns its result, so the work runs at call time rather than when the getter is built.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Supplies one value for setFingerprintInfo; each method defers to a Robust patch when one is installed.
public final class FingerprintManager$$Lambda$49 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only by the constructor, so a getter is bound to one manager for its whole
     * life.
     */
    private final FingerprintManager arg$1;

    public FingerprintManager$$Lambda$49(FingerprintManager manager) {
        this.arg$1 = manager;
    }

    /**
     * Builds the same kind of getter as lambdaFactory$ below, but behind its own patch key.
     */
    private static InfoGetter get$Lambda(FingerprintManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "eff4fa9492771bd1191fd72cc3999b32", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "eff4fa9492771bd1191fd72cc3999b32", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$49(manager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "333b81c88032e5adc8c1bfb9811d671e", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            // If a patch answers, its result replaces the new getter and must be an InfoGetter for
            // the cast to pass.
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "333b81c88032e5adc8c1bfb9811d671e", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$49(manager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe673eec5b5722ef0e6e2fd438424b78", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe673eec5b5722ef0e6e2fd438424b78", new Class[0], Object.class);
        }
        // Unlike the static calls in the other getters, this dispatches on arg$1, so a null
        // manager throws NullPointerException here.
        return this.arg$1._lambda$setFingerprintInfo$44();
    }
}

/*
 * Supplies an InfoGetter that captures no state and whose get() returns the result of the static
 * FingerprintManager._lambda$setFingerprintInfo$52. Because nothing is captured, one shared
 * instance is built during class initialization and lambdaFactory$ hands it out. Each step is
 * first offered to PatchProxy.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$58 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance. It is assigned only on the unpatched branch of the static initializer.
     */
    private static FingerprintManager$$Lambda$58 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4542f45fe060b22bdc37ea830cf934ad", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4542f45fe060b22bdc37ea830cf934ad", new Class[0], void.class);
        } else {
            instance = new FingerprintManager$$Lambda$58();
        }
    }

    /**
     * Returns the same object on every unpatched call instead of allocating one. This works
     * because get() reads no instance field.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "118ca43a30d7c0912c1d3e10d3384f3c", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "118ca43a30d7c0912c1d3e10d3384f3c", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Forwards to the static method with no arguments and returns its value unchanged. The
     * PatchProxy check passes this instance as the receiver and static=false.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc", new Class[0], Object.class);
        }
        return FingerprintManager._lambda$setFingerprintInfo$52();
    }
}

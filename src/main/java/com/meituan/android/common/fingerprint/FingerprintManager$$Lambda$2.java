/*
 * Adapts the manager's _lambda$setFingerprintInfo$1 method to the InfoGetter interface, so the
 * value is computed lazily when get() is called. lambdaFactory$ captures a FingerprintManager in a
 * new wrapper, and get() forwards to that manager. Before running its own body, each method checks
 * PatchProxy.isSupport against the shared static changeQuickRedirect. When that check is true, the
 * result of PatchProxy.accessDispatch is returned in place of the normal path.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$2 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the captured manager for the wrapper's lifetime. Nothing here checks it for null, so a
     * null shows up only as a failure inside get().
     */
    private final FingerprintManager manager;

    public FingerprintManager$$Lambda$2(FingerprintManager fingerprintInfoUtils) {
        this.manager = fingerprintInfoUtils;
    }

    /**
     * Private twin of lambdaFactory$ that builds the same wrapper. Its distinct key string lets
     * the redirect target it independently.
     */
    private static InfoGetter get$Lambda(FingerprintManager fingerprintInfoUtils) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "ce129fdcf871e8bfe3ed1d7dab48548d", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "ce129fdcf871e8bfe3ed1d7dab48548d", new Class[]{FingerprintManager.class}, InfoGetter.class);
        } else {
            return new FingerprintManager$$Lambda$2(fingerprintInfoUtils);
        }
    }

    /**
     * Creates a fresh wrapper per call, with no caching. If the redirect reports support, the
     * object it dispatches is returned and cast to InfoGetter.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintInfoUtils) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "67cfc3ddb3dc0490d423e0790cee412d", 4611686018427387904L, new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoUtils}, null, changeQuickRedirect, true, "67cfc3ddb3dc0490d423e0790cee412d", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FingerprintManager$$Lambda$2(fingerprintInfoUtils);
    }

    @Override
    public Object get() {
        // Instance-level check: the receiver is this and the static flag is false, with no
        // arguments and Object as the declared return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1919b8436f118182cd886cf20c13390b", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1919b8436f118182cd886cf20c13390b", new Class[0], Object.class);
        }
        // Delegates straight to the bound manager, so get() returns that method's result
        // unchanged.
        return this.manager._lambda$setFingerprintInfo$1();
    }
}

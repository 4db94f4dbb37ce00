/*
 * Wraps DeviceInfoUtils.getBrandVersion in an InfoGetter, so the value is read only when get() is
 * called. Nothing is captured, so one instance is built in the static initializer and shared
 * through lambdaFactory$. Each step first checks PatchProxy.isSupport with changeQuickRedirect
 * and, if true, returns PatchProxy.accessDispatch's result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$26 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance, written only by the static block below.
     */
    private static FingerprintManager$$Lambda$26 instance;

    static {
        // A true result at class load skips the assignment. instance then stays null, and so does
        // lambdaFactory$'s result unless redirected.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f5bc89d9a1841a9876000cc2f5abcb56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f5bc89d9a1841a9876000cc2f5abcb56", new Class[0], Void.TYPE);
        } else {
            instance = new FingerprintManager$$Lambda$26();
        }
    }

    /**
     * Returns the shared instance on every call.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b3675b35f1789aecf9d78594e4053794", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b3675b35f1789aecf9d78594e4053794", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4", new Class[0], Object.class);
        }
        // Reads the value fresh on each get(), with no caching in this class.
        return DeviceInfoUtils.getBrandVersion();
    }
}

/*
 * Exposes DeviceInfoUtils.getFormattedKernelVersion() through the InfoGetter interface, so the
 * kernel version can be fetched on demand like the other values. Nothing is captured, so one
 * instance is created in the static initializer and every unpatched lambdaFactory$ call returns
 * it. Each step is first checked against PatchProxy.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$6 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance. It is set only when the static block runs without a patch taking over.
     */
    private static FingerprintManager$$Lambda$6 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a0e81b2006cbf549076d24eed235791", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a0e81b2006cbf549076d24eed235791", new Class[0], void.class);
        } else {
            instance = new FingerprintManager$$Lambda$6();
        }
    }

    /**
     * Hands back the shared instance without allocating, so the object identity is stable across
     * unpatched calls.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0dde84950b7c56c1ce8a56c2334ed234", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0dde84950b7c56c1ce8a56c2334ed234", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * Returns the utility's result as is. Its type, its format and any null all come from
     * DeviceInfoUtils, not from this wrapper.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903", new Class[0], Object.class);
        }
        return DeviceInfoUtils.getFormattedKernelVersion();
    }
}

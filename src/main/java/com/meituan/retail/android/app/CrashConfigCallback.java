/*
 * Horn config callback bound to one PandoraApplication. HornCreator.initHorn builds it through
 * create and registers it for the crash config key, and each onChanged call forwards the
 * application, the flag and the payload to HornCreator.onCrashConfigChanged.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CrashConfigCallback implements com.meituan.android.common.horn.HornConfigCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept because the callback receives only a flag and a string, while the crash handler also
     * needs the application.
     */
    private final PandoraApplication application;

    public CrashConfigCallback(PandoraApplication application) {
        this.application = application;
    }

    public static com.meituan.android.common.horn.HornConfigCallback create(PandoraApplication application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The method is static, so the guard gets null as its target and true as its static flag;
        // when the guard accepts, the dispatched result is returned instead of a new instance.
        if (PatchProxy.isSupport(args, null, redirect, true, "1d1ae5dc3850addfac099a689a4c0daa", 4611686018427387904L)) {
            return (com.meituan.android.common.horn.HornConfigCallback) PatchProxy.accessDispatch(args, null, redirect, true,
                    "1d1ae5dc3850addfac099a689a4c0daa");
        }
        return new CrashConfigCallback(application);
    }

    @Override
    public void onChanged(boolean enable, String result) {
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ddd49f75821db3ca68aa1642bee788b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ddd49f75821db3ca68aa1642bee788b0");
            return;
        }
        HornCreator.onCrashConfigChanged(application, enable, result);
    }
}

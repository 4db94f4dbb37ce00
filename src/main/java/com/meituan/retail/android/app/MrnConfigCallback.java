/*
 * Horn config callback bound to one PandoraApplication. HornCreator.initHorn creates it through
 * create and registers it for the MRN config key, and each onChanged call forwards the
 * application, the flag and the payload to HornCreator.onMrnConfigChanged.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MrnConfigCallback implements com.meituan.android.common.horn.HornConfigCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept because onMrnConfigChanged needs the application context for MrnRouteHelper, and the
     * Horn callback arguments do not carry it.
     */
    private final PandoraApplication application;

    public MrnConfigCallback(PandoraApplication application) {
        this.application = application;
    }

    public static com.meituan.android.common.horn.HornConfigCallback create(PandoraApplication application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c30778995b3a2afc5e321a7d34ef224b", 4611686018427387904L)) {
            return (com.meituan.android.common.horn.HornConfigCallback) PatchProxy.accessDispatch(args, null, redirect, true,
                    "c30778995b3a2afc5e321a7d34ef224b");
        }
        return new MrnConfigCallback(application);
    }

    @Override
    public void onChanged(boolean enable, String result) {
        // The boolean is boxed as a Byte of 1 or 0 for the guard's argument array; if the guard
        // accepts, the delegation below is skipped.
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9efc831bcf2c08c23e2b35b2b091e9f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9efc831bcf2c08c23e2b35b2b091e9f9");
            return;
        }
        HornCreator.onMrnConfigChanged(application, enable, result);
    }
}

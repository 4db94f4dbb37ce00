/*
 * Forwards each creator log message unchanged to LaunchMonitor.recordEventNoMetrics, so startup
 * creator logging ends up in the launch monitor, unless a PatchProxy patch takes over the call.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.common.android.pandora.CreatorLogListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppInitializer implements CreatorLogListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void log(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fd0f90dac23c490d229a1133ad6b30f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fd0f90dac23c490d229a1133ad6b30f6");
            return;
        }
        LaunchMonitor.recordEventNoMetrics(msg);
    }
}

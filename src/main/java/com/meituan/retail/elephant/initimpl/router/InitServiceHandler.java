/*
 * Route handler that makes sure the service returned by a.a for the key "MTInitService" has been
 * started before the route goes on, and times that start under the "maicai_cold_start" monitor.
 */
package com.meituan.retail.elephant.initimpl.router;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.base.monitor.PerfMonitor;
import com.meituan.retail.c.android.init.InitService;
import com.meituan.retail.app.android.router.RetailRouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.a;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

public class InitServiceHandler extends RetailRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull j request, @NonNull g callback) {
        Object[] patchArgs = {request, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect claims this method, the call is sent to it and the body below is
        // skipped; the same check opens most methods in these handlers.
        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "a3124bf4a5963d21cc765de63e768096", 4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, false, "a3124bf4a5963d21cc765de63e768096");
            return;
        }
        InitService initService = a.a(InitService.class, "MTInitService");
        // The start runs only when the service exists and is not yet ready, so a later route does
        // not restart it; the monitor start and the "init" mark wrap exactly that start call.
        if (initService != null && !initService.isReady()) {
            PerfMonitor.start("maicai_cold_start", 1);
            initService.start();
            PerfMonitor.mark("maicai_cold_start", "init");
        }
        // callback.a() is reached on every path past the patch check, whether or not the service
        // was found or started.
        callback.a();
    }
}

/*
 * Gates a routing request on MrnDispatcher.dispatch2. When that returns false, callback.a() is
 * called with no arguments; when it returns true, callback.a is called with 200. As in the other
 * router classes, a PatchProxy hook can take over the call before either branch runs.
 */
package com.meituan.retail.c.android.mrn.router.interceptor;

import android.support.annotation.NonNull;

import com.meituan.retail.mall.android.mrn.router.MrnDispatcher;
import com.meituan.retail.app.android.router.RetailRouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

public class PermissionInterceptor extends RetailRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull j request, @NonNull g callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, false, "942f9363f700e7813a6bd3b3e139b8ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, false, "942f9363f700e7813a6bd3b3e139b8ac");
        } else if (!MrnDispatcher.dispatch2(request)) {
            callback.a();
        } else {
            callback.a(200);
        }
    }
}

/*
 * Startup task named "router" that assembles the app's route chain. It derives a scheme and host
 * from InitDelegateHub's schema. In embedded mode it uses the router from a.b(); otherwise it
 * builds a new one from that scheme and host. It then passes the router its handlers and
 * interceptors in a fixed order, and outside embedded mode hands the new router to a.a. Finally it
 * configures d with the feature flag and with a listener that sends router errors and messages to
 * Logger2 under the "router" tag.
 */
package com.meituan.retail.elephant.initimpl.router;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.mrn.router.interceptor.PermissionInterceptor;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.retail.elephant.initimpl.mmp.MMPRouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.a;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.i;

import java.util.Collection;
import java.util.List;

public class RouterModule2 extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "router";
    }

    @Override
    public void initialize(@NonNull Application application) {
        Object[] patchArgs = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch redirect that claims initialization takes over, and none of the handlers below
        // are added.
        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "8487a5d3a8bab2d2536a8366732a426a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, false, "8487a5d3a8bab2d2536a8366732a426a");
            return;
        }
        Uri Init_uri = Uri.parse(InitDelegateHub.getInstance().getSchema());
        Logger2.info("router", "scheme : " + Init_uri.getScheme());
        Logger2.info("router", "host : " + Init_uri.getHost());
        // In embedded mode the existing root handler is reused instead of creating and registering a new one
        f mRouter = AppDelegate.isEmbeddedMode() ? a.b() : new com.sankuai.waimai.router.common.a(application, Init_uri.getScheme(), Init_uri.getHost());
        // InitServiceHandler is added only in embedded mode, and ahead of every other handler
        // added here.
        if (AppDelegate.isEmbeddedMode()) {
            mRouter.a(new InitServiceHandler());
        }
        // The handlers go to mRouter.a in this order: QueryParamsHandler, LoginInterceptor,
        // PermissionRouteHandler, any extra interceptors, PermissionInterceptor, then
        // MMPRouteHandler.
        mRouter.a(new QueryParamsHandler());
        mRouter.a(new LoginInterceptor());
        mRouter.a(new PermissionRouteHandler());
        List<i> interceptors = InitDelegateHub.getInstance().getRouterInterceptors();
        // A null or empty list adds nothing and null entries are skipped, so extra interceptors
        // always land between PermissionRouteHandler and PermissionInterceptor.
        if (!CollectionUtils.isEmpty((Collection) interceptors)) {
            for (i interceptor : interceptors) {
                if (interceptor != null) {
                    mRouter.a(interceptor);
                }
            }
        }
        mRouter.a(new PermissionInterceptor());
        mRouter.a(new MMPRouteHandler());
        // Only the router built above is passed to a.a; the embedded-mode router came from a.b()
        // and is not passed back. isEmbeddedMode() is read three times, so the three branches
        // agree only if it gives the same answer each time.
        if (!AppDelegate.isEmbeddedMode()) {
            a.a(mRouter);
        }
        // d.a and d.b receive the same isFeatureEnabled() value.
        d.a(AppDelegate.isFeatureEnabled());
        d.b(AppDelegate.isFeatureEnabled());
        // The listener routes each of its six methods to Logger2: the two Throwable methods log a
        // warning, and the four message methods log a debug format.
        d.a(new d.a() { // from class: com.meituan.retail.elephant.initimpl.router.RouterModule2.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.waimai.router.core.d.a
            public void a(Throwable error) {
                Object[] patchArgs = {error};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "ac022446a3ec5c9327384c95f07db143", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "ac022446a3ec5c9327384c95f07db143");
                } else {
                    // The Throwable is passed unchanged to Logger2.warn under the "router" tag.
                    Logger2.warn("router", error);
                }
            }

            @Override // com.sankuai.waimai.router.core.d.a
            public void b(Throwable error) {
                Object[] patchArgs = {error};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "0d12a4bd521f0aaf22807a4a0063f8d2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "0d12a4bd521f0aaf22807a4a0063f8d2");
                } else {
                    Logger2.warn("router", error);
                }
            }

            @Override // com.sankuai.waimai.router.core.d.a
            public void c(String msg, Object... args) {
                Object[] patchArgs = {msg, args};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "d389ccd55db660cd3e2ab06100fd711f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "d389ccd55db660cd3e2ab06100fd711f");
                } else {
                    // msg and args are passed unchanged to Logger2.debugFormat, so Logger2 decides
                    // how the message is formatted.
                    Logger2.debugFormat("router", msg, args);
                }
            }

            @Override // com.sankuai.waimai.router.core.d.a
            public void d(String msg, Object... args) {
                Object[] patchArgs = {msg, args};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "890cdbad0d5e24d9c780939500524552", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "890cdbad0d5e24d9c780939500524552");
                } else {
                    Logger2.debugFormat("router", msg, args);
                }
            }

            @Override // com.sankuai.waimai.router.core.d.a
            public void a(String msg, Object... args) {
                Object[] patchArgs = {msg, args};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "c9fa06b633ff47ac4498fbe79a0c86e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "c9fa06b633ff47ac4498fbe79a0c86e5");
                } else {
                    Logger2.debugFormat("router", msg, args);
                }
            }

            @Override // com.sankuai.waimai.router.core.d.a
            public void b(String msg, Object... args) {
                Object[] patchArgs = {msg, args};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "e45a811d7f38a66f47ae5b0705290258", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "e45a811d7f38a66f47ae5b0705290258");
                } else {
                    Logger2.debugFormat("router", msg, args);
                }
            }
        });
    }
}

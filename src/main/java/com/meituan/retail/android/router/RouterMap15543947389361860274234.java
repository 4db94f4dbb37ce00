/*
 * Fills RouteRegistry with nine entries each time register() runs, unless a Robust patch takes
 * over the method first. The two interceptors are constructed at registration time and passed into
 * their entries.
 */
package com.meituan.retail.android.router;

import com.meituan.retail.android.router.intercepter.RouteMap;
import com.meituan.retail.app.android.router.interceptor.MainJumpInterceptor;
import com.meituan.retail.c.android.router.CheckCameraPermissionInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Second route table; unlike the first, it also registers routes keyed only on a scheme and two
 * routes each carrying an interceptor (the main screen and the scanner).
 */
public class RouterMap15543947389361860274234 implements RouteMap {
    /**
     * Static Robust hook read by both patch checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterMap15543947389361860274234() {
        // A patch may replace the constructor; without one, the constructor does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "125f73d7716149d7886aaba13be21733", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "125f73d7716149d7886aaba13be21733", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void register() {
        // When patched, the replacement body runs, and the return leaves this method without
        // adding anything to the registry.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbe2dbfac7ac029739b92b567b621e71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbe2dbfac7ac029739b92b567b621e71", new Class[0], Void.TYPE);
            return;
        }
        // These two entries set only the first argument and leave the path empty, the reverse of
        // all other entries in this class.
        RouteRegistry.add(new RouteEntry("http", "", "", "com.meituan.retail.c.android.router.action.HttpActionBase"));
        RouteRegistry.add(new RouteEntry("https", "", "", "com.meituan.retail.c.android.router.action.HttpsActionBase"));
        // Several handler names here end in ActionBase; they are still registered by string,
        // exactly like the others.
        RouteRegistry.add(new RouteEntry("", "", "/customer_server", "com.meituan.retail.c.android.router.action.CustomerServerActionBase"));
        RouteRegistry.add(new RouteEntry("", "", "/feedback", "com.meituan.retail.c.android.router.action.FeedBackActionBase"));
        RouteRegistry.add(new RouteEntry("", "", "/home/category", "com.meituan.retail.c.android.router.action.MainCategoryAction"));
        // A new MainJumpInterceptor is built on every register() call, so repeated registration
        // creates separate instances.
        RouteRegistry.add(new RouteEntry("", "", "/main", "com.meituan.retail.c.android.router.action.MainTabAction", new MainJumpInterceptor()));
        RouteRegistry.add(new RouteEntry("", "", "/main/home", "com.meituan.retail.c.android.router.action.MainHomeAction"));
        // The main screen's jump interceptor and the camera permission interceptor are attached to
        // their routes only; the other entries pass none.
        RouteRegistry.add(new RouteEntry("", "", "/scancode/launch", "com.meituan.retail.c.android.webview.RetailCaptureActivity", new CheckCameraPermissionInterceptor()));
        // This is the last entry; adding a route means adding one more RouteRegistry.add call in
        // this method.
        RouteRegistry.add(new RouteEntry("", "", "/web", "com.meituan.retail.c.android.router.action.RetailWebActionBase"));
    }
}

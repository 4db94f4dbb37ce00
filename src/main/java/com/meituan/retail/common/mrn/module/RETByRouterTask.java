/*
 * Holds one pending route request as a Runnable so it can be posted to a Handler and run later.
 * create captures the module, parameter map, host activity, URL and request code, and run passes
 * them unchanged to RouterModule.openRoute. Each method first offers its arguments to PatchProxy
 * and, when isSupport reports support, uses accessDispatch in place of its own body.
 */
package com.meituan.retail.common.mrn.module;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RETByRouterTask implements Runnable {
    /**
     * Shared by every instance and passed to PatchProxy at the start of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RouterModule module;

    private final ReadableMap map;

    private final Activity activity;

    private final String url;

    private final int requestCode;

    public RETByRouterTask(RouterModule module, ReadableMap map, Activity activity, String url, int requestCode) {
        this.module = module;
        this.map = map;
        this.activity = activity;
        this.url = url;
        this.requestCode = requestCode;
    }

    public static Runnable create(RouterModule module, ReadableMap params, Activity activity, String origin, int requestCode) {
        // requestCode is boxed so that all five arguments fit into the one array handed to
        // PatchProxy.
        Object[] objArr = {module, params, activity, origin, Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "df922d25cc631a6a2e76866a827aba85", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "df922d25cc631a6a2e76866a827aba85");
        } else {
            return new RETByRouterTask(module, params, activity, origin, requestCode);
        }
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2cbccfe8307b73c16a06fca4692f5fcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2cbccfe8307b73c16a06fca4692f5fcd");
        } else {
            // This runs on whatever thread the task is posted to; RouterModule.byRouter posts it
            // to its main-looper Handler.
            RouterModule.openRoute(module, map, activity, url, requestCode);
        }
    }
}

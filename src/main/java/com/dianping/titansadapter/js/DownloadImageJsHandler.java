/*
 * Bridges a JavaScript image-download call to the shared JS proxy service. exec hands the parsed
 * arguments and this handler to the service's downloadImage. Support and handler type are decided
 * by whether that service is registered. As in every method here, PatchProxy is consulted first,
 * and a matching patch replaces the body entirely.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JSProxyServiceManager;
import com.dianping.titansmodel.apimodel.PayDialogHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadImageJsHandler extends DelegatedJsHandler<PayDialogHandler, Object> {

    /**
     * Patch redirect shared by all instances and checked at the start of each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "2f2a50458291fcdecb5a07634d55f6f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "2f2a50458291fcdecb5a07634d55f6f8");
        } else if (JSProxyServiceManager.getJSProxyService() != null) {
            // Reached only when a service is registered, so downloadImage is never called on a
            // missing service.
            JSProxyServiceManager.getJSProxyService().downloadImage(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "033b805e56a4c2686e729a0f33969f9a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "033b805e56a4c2686e729a0f33969f9a");
        }
        // Support tracks the service's presence at call time, so the answer can change if the
        // service is registered or cleared later.
        return JSProxyServiceManager.getJSProxyService() != null;
    }

    @Override
    public int jsHandlerType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "9031daf5911f0f2722eef43b50ffe576", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "9031daf5911f0f2722eef43b50ffe576")).intValue();
        }
        // Yields 1 only if the service exists and supports handler type 10; without a service, or
        // without that support, the inherited type is used.
        return (JSProxyServiceManager.getJSProxyService() == null || !JSProxyServiceManager.getJSProxyService().supportsHandlerType(10)) ? super.jsHandlerType() : 1;
    }
}

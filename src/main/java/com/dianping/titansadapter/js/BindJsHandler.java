/*
 * Bridges a JavaScript bind call to a shared JS proxy service. exec passes the parsed arguments
 * and this handler to that service. isApiSupported and jsHandlerType both depend on whether a
 * service is currently registered. Each method first asks PatchProxy whether a patch covers it; if
 * so, the patched result is returned and the normal body is skipped.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JSProxyServiceManager;
import com.dianping.titansmodel.apimodel.BindParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindJsHandler extends DelegatedJsHandler<BindParam, Object> {

    /**
     * Patch redirect shared by all instances; each method below reads it into a local and hands it
     * to PatchProxy before running its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "efa2a145652a9b396420bf2e05ab6d68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "efa2a145652a9b396420bf2e05ab6d68");
        } else if (JSProxyServiceManager.getJSProxyService() != null) {
            JSProxyServiceManager.getJSProxyService().bind(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "bf11a4a76af70307c76aca4350cfbcb8", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "bf11a4a76af70307c76aca4350cfbcb8");
        }
        return JSProxyServiceManager.getJSProxyService() != null;
    }

    @Override
    public int jsHandlerType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "cff1621fbe879c8c8976e398b01130e6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "cff1621fbe879c8c8976e398b01130e6")).intValue();
        }
        // Yields 1 only when a service exists and reports support for handler type 7; otherwise
        // the inherited type is kept.
        return (JSProxyServiceManager.getJSProxyService() == null || !JSProxyServiceManager.getJSProxyService().supportsHandlerType(7)) ? super.jsHandlerType() : 1;
    }
}

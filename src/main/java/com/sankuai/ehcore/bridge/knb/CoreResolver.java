/*
 * Finds the EnhanceCore for the page behind a JS handler by passing jsHandler.jsHost().h() to
 * PageViewRegistry.find. A null result means no core is registered for that page, and the calling
 * handlers answer that with error 30009.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EnhanceCore;
import com.sankuai.ehcore.module.core.PageViewRegistry;

public final class CoreResolver {
    public static ChangeQuickRedirect patchRedirect;

    public static EnhanceCore resolveCore(JsHandler jsHandler) {
        Object[] objArr = {jsHandler};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3270762883c50ece475264f6b391a4cd", 4611686018427387904L)) {
            return (EnhanceCore) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3270762883c50ece475264f6b391a4cd");
        }
        // Exceptions propagate from here. Every caller except EnhanceShowSkeletonJsHandler calls
        // this inside a try.
        return PageViewRegistry.find(jsHandler.jsHost().h());
    }
}

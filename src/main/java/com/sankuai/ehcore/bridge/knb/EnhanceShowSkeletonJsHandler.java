/*
 * Serves eh.showSkeleton. It passes the url value, read with optString from jsBean().d, to
 * showSkeleton on the page's EnhanceCore, or answers 30009 when the page has no core. On success
 * no reply is sent. With no try block here, any exception from resolveCore or showSkeleton
 * propagates out of exec.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.OpenSchemeJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EnhanceCore;

public class EnhanceShowSkeletonJsHandler extends OpenSchemeJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "661085569dcc3621ead9e5c4b1ed26c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "661085569dcc3621ead9e5c4b1ed26c5");
            return;
        }
        EnhanceCore resolveCore = CoreResolver.resolveCore(this);
        if (resolveCore == null) {
            jsCallbackError(30009, "call exception");
        } else {
            // The url string goes through as read; any check on it is left to showSkeleton.
            resolveCore.showSkeleton(jsBean().d.optString("url"));
        }
    }
}

/*
 * Stands behind the eh.open bridge name and answers every call with error 30001 "open exception",
 * unless PatchProxy diverts exec to a replacement.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.OpenSchemeJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnhanceOpenJsHandler extends OpenSchemeJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2787f07910d3985b930da048ae90d317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2787f07910d3985b930da048ae90d317");
            return;
        }
        // This override never calls the inherited OpenSchemeJsHandler.exec, so none of the
        // superclass behaviour runs for eh.open.
        jsCallbackError(30001, "open exception");
    }
}

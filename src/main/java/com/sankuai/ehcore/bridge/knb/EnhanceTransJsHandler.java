/*
 * Serves eh.trans. It reads the step from jsBean().d and passes it to ModuleBridge.changeStep,
 * which calls EnhanceCore.trans at once on the calling thread and reports back through the
 * callback. Unlike eh.transComplete, nothing is delayed, so the page is answered before exec
 * returns: jsCallback on success, 30003 "trans exception" on failure, and 30009 when the page has
 * no core.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.bridge.ModuleBridge;
import com.sankuai.ehcore.module.core.EnhanceCore;

public class EnhanceTransJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02b07d3af553aab52408447fe7292156", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02b07d3af553aab52408447fe7292156");
            return;
        }
        try {
            EnhanceCore resolveCore = CoreResolver.resolveCore(this);
            if (resolveCore == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            // Created for each call and bound to this handler instance, so it answers only the
            // call that created it.
            ModuleBridge.ResultCallback<Void> callback = new ModuleBridge.ResultCallback<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Void result) {
                    Object[] objArr = {result};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06ac92a7f5be3245d829bf0cd328a1fa", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06ac92a7f5be3245d829bf0cd328a1fa");
                        return;
                    }
                    EnhanceTransJsHandler.this.jsCallback();
                }

                @Override
                public void onFailure() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27be987c6f8f5f36b42911a2b34de668", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27be987c6f8f5f36b42911a2b34de668");
                        return;
                    }
                    EnhanceTransJsHandler.this.jsCallbackError(30003, "trans exception");
                }
            };
            // For d = {"step":1} this runs core.trans(1) and then the callback. No range check is
            // made here.
            ModuleBridge.changeStep(resolveCore, jsBean().d.optInt("step"), callback);
        } catch (Exception e) {
            // Reached only for errors before the bridge call. The bridge itself turns trans
            // failures into onFailure, which uses the same code 30003.
            jsCallbackError(30003, "trans exception");
        }
    }
}

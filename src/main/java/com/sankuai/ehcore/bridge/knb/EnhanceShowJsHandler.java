/*
 * Serves eh.show. It finds the page's EnhanceCore and asks ModuleBridge.startModule to show it,
 * then turns the bridge result into a reply to the page. A missing core gives error 30009. A
 * failure reported by the bridge, or an exception in exec, gives 30002 "show exception". Success
 * calls jsCallback with no data. Because startModule runs synchronously, the page is answered
 * before exec returns.
 */
package com.sankuai.ehcore.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.bridge.ModuleBridge;
import com.sankuai.ehcore.module.core.EnhanceCore;
import com.sankuai.ehcore.tools.Logger2;

public class EnhanceShowJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "72407ecc34c4a5bb15884f5418816d48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "72407ecc34c4a5bb15884f5418816d48");
            return;
        }
        try {
            EnhanceCore resolveCore = CoreResolver.resolveCore(this);
            if (resolveCore == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            // Built fresh for each call and holding this handler instance, so the reply goes to
            // the page call that created it. startModule invokes it before returning.
            ModuleBridge.ResultCallback<Void> callback = new ModuleBridge.ResultCallback<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Void result) {
                    Object[] objArr = {result};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1d2f5eacd250b3d542525cdc703b4ef", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1d2f5eacd250b3d542525cdc703b4ef");
                        return;
                    }
                    EnhanceShowJsHandler.this.jsCallback();
                }

                @Override
                public void onFailure() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "692daa53286c49cf0985cde68c8dd133", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "692daa53286c49cf0985cde68c8dd133");
                        return;
                    }
                    EnhanceShowJsHandler.this.jsCallbackError(30002, "show exception");
                }
            };
            // The bridge shows the core and answers the page through the callback.
            ModuleBridge.startModule(resolveCore, callback);
            // startModule returns only after calling the callback, so this log line is written
            // after the page has already been answered.
            Logger2.debug("EH Show 调起");
        } catch (Exception e) {
            // Reached when resolveCore or the debug log throws. Failures inside show are turned
            // into onFailure by the bridge and do not arrive here.
            jsCallbackError(30002, "show exception");
        }
    }
}

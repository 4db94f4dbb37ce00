/*
 * Lets the page ask the resolved EnhanceModule to show itself, then answers the JS call with an
 * empty callback.
 */
package com.sankuai.ehwebview.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.JsModuleResolver;
import com.sankuai.ehwebview.module.EnhanceModule;

/**
 * js 展示当前界面
 */
public class EnhanceShowJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnhanceShowJsHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "84b36b05d46119b8de9e43aa281f48b5", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "84b36b05d46119b8de9e43aa281f48b5", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void exec() {
        // A patch, when present, runs instead of the body.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6e8bbd524cc0bb5667ddb7f7fec42ff1", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6e8bbd524cc0bb5667ddb7f7fec42ff1", new Class[]{}, Void.TYPE);
            return;
        }
        EnhanceModule host = JsModuleResolver.getModule(this);
        if (host == null) {
            return;
        }
        // show runs before jsCallback, and exceptions from show are not caught here, so an
        // exception there would skip the callback.
        host.show();
        jsCallback();
    }
}

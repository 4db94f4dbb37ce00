/*
 * Forwards a transition step from a JS call to the resolved EnhanceModule and then answers the
 * call. exec reads step as an int, which is 0 when missing, and passes it to transition. It calls
 * back even when transition throws, because that exception is only logged.
 */
package com.sankuai.ehwebview.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.JsModuleResolver;
import com.sankuai.ehwebview.module.EnhanceModule;

/**
 * js 控制动画
 */
public class EnhanceTransJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnhanceTransJsHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "efe040b0ea5a2041527b209b75d7af9a", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "efe040b0ea5a2041527b209b75d7af9a", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5c0d79aaffd8f2c8935ddd05ed4622c2", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5c0d79aaffd8f2c8935ddd05ed4622c2", new Class[]{}, Void.TYPE);
            return;
        }
        EnhanceModule host = JsModuleResolver.getModule(this);
        if (host == null) {
            return;
        }

        // optInt also coerces other values, so 2.7 becomes 2 and the string "3" becomes 3.
        int step = jsBean().argsJson.optInt("step");

        try {
            host.transition(step);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the page gets its callback whether or not transition
        // succeeded.
        jsCallback();


    }
}

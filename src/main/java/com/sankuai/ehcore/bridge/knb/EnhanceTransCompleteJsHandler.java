/*
 * Serves eh.transComplete. It reads the step from the dr field, and the useAnimation flag with
 * true as the default given to optBoolean, both from jsBean().d. It hands them to
 * ModuleBridge.changeStepDelayed together with a callback that answers the page. The step runs
 * about 20 ms later on the main thread, so the reply comes after exec has returned: jsCallback on
 * success, or 30004 "trans exception" on failure. A missing core is answered with 30009 at once.
 */
package com.sankuai.ehcore.bridge.knb;

import android.os.Handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.bridge.ModuleBridge;
import com.sankuai.ehcore.module.core.EnhanceCore;

public class EnhanceTransCompleteJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler mHandler;

    public EnhanceTransCompleteJsHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d5a8b05cbc0003031500d9b4b91778ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d5a8b05cbc0003031500d9b4b91778ff");
        } else {
            // The no-argument Handler binds to the looper of the thread that constructs this
            // handler, so constructing it on a thread without a Looper throws.
            this.mHandler = new Handler();
        }
    }

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43a46cb9c76064dad49cc1322ed32304", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43a46cb9c76064dad49cc1322ed32304");
            return;
        }
        try {
            EnhanceCore resolveCore = CoreResolver.resolveCore(this);
            if (resolveCore == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            // Built fresh for each call and kept by the queued DelayedAction until the step runs,
            // so it answers the call that created it.
            ModuleBridge.ResultCallback<Void> callback = new ModuleBridge.ResultCallback<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Void result) {
                    Object[] objArr = {result};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf1f8bc268d3df75e4b98f77a8e760fc", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf1f8bc268d3df75e4b98f77a8e760fc");
                        return;
                    }
                    EnhanceTransCompleteJsHandler.this.jsCallback();
                }

                @Override
                public void onFailure() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "47ca93ab5eec284df5469aa4a427f6a9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "47ca93ab5eec284df5469aa4a427f6a9");
                        return;
                    }
                    EnhanceTransCompleteJsHandler.this.jsCallbackError(30004, "trans exception");
                }
            };
            // For d = {"dr":2} the core gets transComplete(2, true) after the delay. Both values
            // are read before posting, so later changes to jsBean() do not affect the queued step.
            ModuleBridge.changeStepDelayed(resolveCore, jsBean().d.optInt("dr"), jsBean().d.optBoolean("useAnimation", true), callback);
        } catch (Exception e) {
            // Only errors raised before the post land here, such as from resolveCore or from
            // reading jsBean(). Errors in transComplete arrive later through onFailure, which uses
            // the same code 30004.
            jsCallbackError(30004, "trans exception");
        }
    }
}

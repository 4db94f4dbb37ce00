/*
 * Finishes a JS-driven transition by calling transitionComplete on the resolved module after a
 * short delay. exec reads dr as an int, which defaults to 0, and useAnimation, which defaults to
 * true. It then posts a Runnable to the handler created in the constructor. The module is resolved
 * when exec runs, and the Runnable keeps that reference. No callback is sent to the page.
 */
package com.sankuai.ehwebview.jshandler;

import android.os.Handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.JsModuleResolver;
import com.sankuai.ehwebview.module.EnhanceModule;

public class EnhanceTransCompleteJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this handler; on a thread without a looper, that construction throws.
     */
    private Handler mHandler;

    /**
     * js  动画结束之后的操作
     */
    public EnhanceTransCompleteJsHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "24e7b6a86989cb6dee9fa86d9c295d12", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "24e7b6a86989cb6dee9fa86d9c295d12", new Class[]{}, Void.TYPE);
        } else {
            mHandler = new Handler();
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3831bcfb3dcc80be3829ed7de9c74e5b", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3831bcfb3dcc80be3829ed7de9c74e5b", new Class[]{}, Void.TYPE);
            return;
        }
        final EnhanceModule host = JsModuleResolver.getModule(this);
        if (host == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric dr and truncates decimals, so 2.7 becomes
        // 2.
        final int dr = jsBean().argsJson.optInt("dr");
        final boolean useAnimation = jsBean().argsJson.optBoolean("useAnimation", true);
        // The Runnable runs about 20 ms later on the handler's looper, after exec has already
        // returned.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b378a92d151870bba070b2a213da7758", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b378a92d151870bba070b2a213da7758", new Class[0], Void.TYPE);
                    return;
                }
                try {
                    // Exceptions from transitionComplete are logged inside the Runnable, because
                    // nothing up the stack could catch them there.
                    host.transitionComplete(dr, useAnimation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20);
    }
}

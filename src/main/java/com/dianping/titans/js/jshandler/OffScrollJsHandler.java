/*
 * Bridge handler that turns off scroll notifications on the host and then acknowledges the call
 * with an empty callback. It is the reverse of OnScrollJsHandler, and the host keeps whichever of
 * the two ran last.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OffScrollJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OffScrollJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "760a15cfdb7f136b0af97c754315eb56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "760a15cfdb7f136b0af97c754315eb56", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6ad7f57e51c2513657e16e13ee5a689", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6ad7f57e51c2513657e16e13ee5a689", new Class[0], Void.TYPE);
        } else {
            // The host state changes before jsCallback, so the page is answered only after
            // scrolling is already disabled.
            jsHost().setOnScrollEnabled(false);
            jsCallback();
        }
    }
}

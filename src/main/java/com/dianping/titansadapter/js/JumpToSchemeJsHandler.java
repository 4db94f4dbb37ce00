/*
 * Runs the inherited exec logic and then asks the JS host to finish, unless a patch takes over
 * exec.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.jshandler.OpenSchemeJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JumpToSchemeJsHandler extends OpenSchemeJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c1f737ea0c4b4d5d1a8c53f7e36a1843", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c1f737ea0c4b4d5d1a8c53f7e36a1843");
            // Returning here skips both the inherited exec and the finish call.
            return;
        }
        super.exec();
        // Called only after super.exec returns; without it the host stays open.
        jsHost().finish();
    }
}

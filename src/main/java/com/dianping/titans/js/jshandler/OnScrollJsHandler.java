/*
 * Bridge handler that turns on scroll notifications on the host and replies with an empty
 * callback. It undoes OffScrollJsHandler, and repeated calls leave the setting enabled.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnScrollJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OnScrollJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69d9060be481e13e9281868db9b3c82b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69d9060be481e13e9281868db9b3c82b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eedadfe950bf5ec541f2eaa13280066b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eedadfe950bf5ec541f2eaa13280066b", new Class[0], Void.TYPE);
        } else {
            // The flag is set before the reply, so once the page hears back the host is already
            // reporting scrolls.
            jsHost().setOnScrollEnabled(true);
            jsCallback();
        }
    }
}

/*
 * Bridge handler that passes itself to a new SharkTask and executes it, so the request work and
 * any reply belong to that task. isApiSupported returns false unless SharkManager has an instance
 * whose service is non-null.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.shark.SharkManager;
import com.dianping.titans.shark.SharkTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharkJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SharkJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0c749484b3219160a177a2dcaf497e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0c749484b3219160a177a2dcaf497e1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "943a7724aa7f73a2329cc53fbadbc268", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "943a7724aa7f73a2329cc53fbadbc268", new Class[0], Void.TYPE);
        } else {
            // Each exec builds a fresh task, so repeated calls never share task state.
            new SharkTask(this).execute();
        }
    }

    @Override
    public boolean isApiSupported() {
        // A patched implementation can override the availability answer through the dispatched
        // Boolean result.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f729c5f3e35275b324956c6fa2a4cc9c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f729c5f3e35275b324956c6fa2a4cc9c", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // getInstance is checked for null before getService is called, so a missing manager gives
        // false and not an exception.
        if (SharkManager.getInstance() == null || SharkManager.getInstance().getService() == null) {
            return false;
        }
        return true;
    }
}

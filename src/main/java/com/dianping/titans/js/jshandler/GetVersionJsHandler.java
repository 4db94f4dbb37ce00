/*
 * Bridge handler that answers a JavaScript call with the app's version name from the package
 * manager. The name is cached in a static field shared by all instances. The callback always
 * fires, and if the lookup throws it carries an empty object with no version key.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GetVersionJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first successful lookup, so a failed lookup is simply retried on the
     * next call.
     */
    private static String VERSION;

    public GetVersionJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58cc9ee5b8ffc4c7163773ea5261a2a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58cc9ee5b8ffc4c7163773ea5261a2a8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        // If PatchProxy reports support, the dispatched call replaces the body and the return
        // skips the lookup and the callback.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "feb3a8d02f5bb92a7b72b6fabddb148e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "feb3a8d02f5bb92a7b72b6fabddb148e", new Class[0], Void.TYPE);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // Checking for null first means only the first successful call reaches getPackageInfo;
            // later calls reuse the cached name.
            if (VERSION == null) {
                Context context = jsHost().getContext();
                VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            result.put("version", VERSION);
        } catch (Exception e) {
        }
        jsCallback(result);
    }
}

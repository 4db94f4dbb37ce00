/*
 * Bridge handler that registers a service worker script under a scope, both read from the call's
 * arguments. It uses the worker handle that DebugFlags keeps for the host's worker key. Replies
 * are hand-built JSON strings. With no handle it fails at once; otherwise the reply waits until
 * the handle reports back through WorkerCallback, where status 0 means success and any other
 * status sends errMsg as errorMsg.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.service.DebugFlags;
import com.dianping.titans.service.ServiceWorkerHandle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RegisterServiceWorkerJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterServiceWorkerJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41450a0afd48465b55cd6ebb2b59e107", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41450a0afd48465b55cd6ebb2b59e107", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30ba0a37257669c25c3d27adcc9d4193", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30ba0a37257669c25c3d27adcc9d4193", new Class[0], Void.TYPE);
            return;
        }
        // optString turns a missing script or scope into an empty string, and register receives it
        // unchanged.
        String script = jsBean().argsJson.optString("script");
        String scope = jsBean().argsJson.optString("scope");
        ServiceWorkerHandle serviceWorkerHandle = DebugFlags.getWorker(jsHost().getWorkerKey());
        if (serviceWorkerHandle == null) {
            // The reply goes out at once and no registration is attempted.
            jsCallback("{\"status\":\"fail\",\"errorMsg\":\"no worker\"}");
        } else {
            // register takes scope first and script second, the reverse of the order in which they
            // were read.
            serviceWorkerHandle.register(scope, script, new ServiceWorkerHandle.WorkerCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onResult(String script, int status, String errMsg) {
                    // The callback's own script parameter shadows the local one and plays no part
                    // in the reply.
                    if (PatchProxy.isSupport(new Object[]{script, new Integer(status), errMsg}, this, patchRedirect, false, "291779af0658bbb814cde2a52a5e637a", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{script, new Integer(status), errMsg}, this, patchRedirect, false, "291779af0658bbb814cde2a52a5e637a", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else if (status == 0) {
                        RegisterServiceWorkerJsHandler.this.jsCallback("{\"status\":\"success\"}");
                    } else {
                        // JSONObject.quote escapes errMsg and wraps it in quotes, so a message
                        // containing quotes or backslashes still gives valid JSON.
                        RegisterServiceWorkerJsHandler.this.jsCallback("{\"status\":\"fail\",\"errorMsg\":" + JSONObject.quote(errMsg) + "}");
                    }
                }
            });
        }
    }
}

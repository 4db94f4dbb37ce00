/*
 * Bridge handler that saves the "value" argument under the "key" argument through
 * StorageUtils.store, then sends an empty callback. RetrieveJsHandler reads keys back through
 * StorageUtils.retrieve.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.utils.StorageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public StoreJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", new Class[0], Void.TYPE);
            return;
        }
        // optString turns a missing key or value into an empty string, and store receives it as
        // is. RetrieveJsHandler later reports an empty retrieved value as null.
        String key = jsBean().argsJson.optString("key");
        String value = jsBean().argsJson.optString("value");
        StorageUtils.store(jsHost().getContext(), key, value);
        // The reply carries no result from store, so the page gets the same empty callback
        // whatever the store outcome.
        jsCallback();
    }
}

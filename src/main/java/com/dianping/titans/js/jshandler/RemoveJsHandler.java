/*
 * Bridge handler that deletes the entry named by the "key" argument from the private
 * "jsbridge_storage" preferences file, then sends an empty callback.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoveJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RemoveJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ada3a9ed85993e89f1860b2cdb1808a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ada3a9ed85993e89f1860b2cdb1808a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7e68227413ed3619eebf2622bebb041", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7e68227413ed3619eebf2622bebb041", new Class[0], Void.TYPE);
            return;
        }
        String key = jsBean().argsJson.optString("key");
        // commit writes synchronously, so the removal is on disk before jsCallback runs. Its
        // boolean result is ignored, so the page gets the same reply whether or not the write
        // succeeded. Removing an absent key changes nothing.
        jsHost().getContext().getSharedPreferences("jsbridge_storage", Context.MODE_PRIVATE).edit().remove(key).commit();
        jsCallback();
    }
}

/*
 * Bridge handler that looks up the "key" argument through StorageUtils.retrieve and replies with
 * an object holding the result under "value". A null or empty result is sent as JSON null.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.utils.StorageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RetrieveJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RetrieveJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", new Class[0], Void.TYPE);
            return;
        }
        String key = jsBean().argsJson.optString("key");
        String result = StorageUtils.retrieve(jsHost().getContext(), key);
        JSONObject object = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so both become {"value":null} and the
            // page cannot tell them apart.
            if (TextUtils.isEmpty(result)) {
                object.put("value", JSONObject.NULL);
            } else {
                object.put("value", result);
            }
        } catch (Exception e) {
        }
        // Runs even if put threw, so the page always gets an answer, at worst an empty object.
        jsCallback(object);
    }
}

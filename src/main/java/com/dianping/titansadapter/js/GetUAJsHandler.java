/*
 * Answers a JavaScript bridge call with the user-agent string from UserAgentUtils under the key
 * "ua"; a patch registered with PatchProxy replaces the constructor or exec when present.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansadapter.UserAgentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUAJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetUAJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6e20eaa3a1cafe1afdd599b1cf279d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6e20eaa3a1cafe1afdd599b1cf279d0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bcab65df4f67ea9344ac1367b5536bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bcab65df4f67ea9344ac1367b5536bb", new Class[0], Void.TYPE);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        // A JSONException is ignored and the callback still fires; if getUserAgent returns null,
        // put drops the key and the caller receives an empty object.
        try {
            jSONObject.put("ua", UserAgentUtils.getUserAgent());
        } catch (JSONException e) {
        }
        jsCallback(jSONObject);
    }
}

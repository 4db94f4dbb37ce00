/*
 * Echoes the name and age fields of a JavaScript bridge call back to the caller, or reports an
 * error when the call carried no arguments; a patch registered with PatchProxy takes over the
 * constructor or exec when present.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TitansTestGreetJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitansTestGreetJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "870bb404a4f7219369bb4c1a68146d85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "870bb404a4f7219369bb4c1a68146d85", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecde6d9d1e38dfc186272f352ba4044d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecde6d9d1e38dfc186272f352ba4044d", new Class[0], Void.TYPE);
            return;
        }
        // Without an args object there is nothing to echo, so the caller gets an error message and
        // no success callback.
        if (jsBean().argsJson == null) {
            jsCallbackErrorMsg("nothing returned");
            return;
        }
        // Missing fields give defaults instead of throwing: args {"name":"Ann"} come back as
        // {"name":"Ann","age":0}, and an absent name becomes an empty string.
        String optString = jsBean().argsJson.optString("name");
        int optInt = jsBean().argsJson.optInt("age");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("name", optString);
            jSONObject.put("age", optInt);
        } catch (JSONException e) {
        }
        jsCallback(jSONObject);
    }
}

/*
 * Bridge handler that opens the URL given in the call's "url" argument through a VIEW intent with
 * FLAG_ACTIVITY_CLEAR_TOP. The callback always fires: on success it carries an empty object, and
 * when starting the activity throws it carries status "fail" with an error message.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PopToJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PopToJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47d68aee84f48dee7b4a88b3df670361", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47d68aee84f48dee7b4a88b3df670361", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a322144f19c6d9869faf619b5df85d2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a322144f19c6d9869faf619b5df85d2b", new Class[0], Void.TYPE);
            return;
        }
        String url = jsBean().argsJson.optString("url");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // setFlags replaces any existing flags instead of adding to them, so CLEAR_TOP is the only
        // flag on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JSONObject result = new JSONObject();
        try {
            jsHost().startActivity(intent);
        } catch (Exception e) {
            // JSONObject.put declares JSONException, which forces this nested try. With constant
            // keys and values it leaves result holding whatever was put before any failure.
            try {
                result.put("status", "fail");
                result.put("errMsg", "Cannot find matched activity");
            } catch (JSONException e2) {
            }
        }
        jsCallback(result);
    }
}

// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parsed bridge call; see {@link d}.
 */
public class JsBean extends d {

    public static JsBean create(String method, String args, String callbackId) {
        JsBean bean = new JsBean();
        bean.method = method;
        bean.c = args;
        bean.callbackId = callbackId;
        JSONObject json;
        try {
            json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        bean.d = json;
        bean.argsJson = json;
        bean.data = json;
        return bean;
    }
}

package com.meituan.android.mrn.module.jshandler;

import android.app.Activity;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

/**
 * Base of the MRN bridge handlers: the call's parameters as a JSON object, the page's activity,
 * and the signature a page presents to call the handler.
 */
public abstract class MRNBaseJsHandler extends BaseJsHandler {

    /** The call's arguments, or null when the call carries none. */
    public JSONObject getParamJSONObject() {
        JsBean bean = jsBean();
        return bean == null ? null : bean.argsJson;
    }

    /** The activity of the page that made the call, or null when it has gone. */
    public Activity getCurrentActivity() {
        JsHost host = jsHost();
        return host == null ? null : host.getActivity();
    }

    public abstract String getSignature();
}

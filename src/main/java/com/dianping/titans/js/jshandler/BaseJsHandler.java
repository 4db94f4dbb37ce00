package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the bridge handlers: holds the host and the call, and sends the page a result
 * ({"status":"success", ...}) or an error ({"status":"fail","errorCode":..,"errorMsg":..}).
 */
public abstract class BaseJsHandler implements JsHandler {

    private JsHost jsHost;
    private JsBean jsBean;
    private ResultListener resultListener;
    private String lastResult;

    @Override
    public void setJsHost(JsHost host) {
        this.jsHost = host;
    }

    @Override
    public void setJsBean(JsBean bean) {
        this.jsBean = bean;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public JsHost jsHost() {
        return jsHost;
    }

    public JsBean jsBean() {
        return jsBean;
    }

    @Override
    public int jsHandlerType() {
        return 0;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The result of a screen this handler started for its page; handlers that start one override
     * it.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    /**
     * Whether the service the handler needs is there; the bridge answers a failure when not.
     */
    public boolean isApiSupported() {
        return true;
    }

    /**
     * The last text sent back to the page, or null.
     */
    public String getLastResult() {
        return lastResult;
    }

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    public void jsCallback(JSONObject result) {
        JSONObject out = result == null ? new JSONObject() : result;
        try {
            if (!out.has("status")) {
                out.put("status", "success");
            }
        } catch (JSONException e) {
            // "status" is a valid key
        }
        send(out.toString());
    }

    public void jsCallback(String resultJson) {
        send(resultJson);
    }

    public void jsCallbackError(int code, String msg) {
        JSONObject out = new JSONObject();
        try {
            out.put("status", "fail");
            out.put("errorCode", code);
            out.put("errorMsg", msg);
        } catch (JSONException e) {
            // keys are valid
        }
        send(out.toString());
    }

    public void jsCallbackErrorMsg(String msg) {
        jsCallbackError(-1, msg);
    }

    private void send(String text) {
        lastResult = text;
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(jsBean == null ? null : jsBean.callbackId, text);
        } else if (jsHost != null && jsBean != null && jsBean.callbackId != null) {
            jsHost.loadJs("window.DPApp && DPApp.callback(" + JSONObject.quote(jsBean.callbackId) + "," + text + ")");
        }
    }
}

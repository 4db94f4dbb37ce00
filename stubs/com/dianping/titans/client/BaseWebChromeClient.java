// Stands in for the web container's (KNB/Titans) chrome client: the bridge end that takes a page's calls.
package com.dianping.titans.client;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page calls a native method with prompt(text), the text a JSON object with "method", "args"
 * (an object) and "callbackId". The handler registered for the method runs on the page's host and
 * answers through its callback; an unknown method, or one whose service is missing, is answered
 * with a failure. Any other prompt is
 * left to the web view.
 */
public class BaseWebChromeClient extends WebChromeClient {

    protected final JsHost jsHost;
    /** The handlers the page called: a screen one of them started answers it through them. */
    private final java.util.List<BaseJsHandler> calledHandlers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public BaseWebChromeClient(JsHost jsHost) {
        this.jsHost = jsHost;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = message == null ? null : new JSONObject(message);
        } catch (JSONException e) {
            call = null;
        }
        if (call == null || call.optString("method").isEmpty()) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONObject args = call.optJSONObject("args");
        String callbackId = call.optString("callbackId", null);
        JsBean bean = JsBean.create(call.optString("method"), args == null ? null : args.toString(), callbackId);
        JsHandler handler = JsHandlerFactory.createJsHandler(jsHost, bean);
        if (handler == null) {
            if (jsHost != null && callbackId != null) {
                jsHost.loadJs("window.DPApp && DPApp.callback(" + JSONObject.quote(callbackId)
                        + ",{\"status\":\"fail\",\"errorCode\":-1,\"errorMsg\":\"no such method\"})");
            }
        } else if (handler instanceof BaseJsHandler && !((BaseJsHandler) handler).isApiSupported()) {
            ((BaseJsHandler) handler).jsCallbackError(-1, "not supported");
        } else {
            handler.exec();
            if (handler instanceof BaseJsHandler && !(handler instanceof com.dianping.titans.js.JsCallback)) {
                calledHandlers.add((BaseJsHandler) handler);
            }
        }
        result.confirm();
        return true;
    }

    /**
     * A screen's result for the page goes to the handlers it called (each takes its own request
     * code); a delegated handler hears it through the listener it set on the host.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        for (BaseJsHandler handler : calledHandlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}

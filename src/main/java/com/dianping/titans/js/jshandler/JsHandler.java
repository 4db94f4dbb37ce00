package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

/**
 * A native method a web page can call through the bridge.
 */
public interface JsHandler {

    void setJsHost(JsHost host);

    JsHost jsHost();

    void setJsBean(JsBean bean);

    void setResultListener(ResultListener listener);

    void exec();

    int jsHandlerType();

    void onDestroy();

    /**
     * Receives the JSON text a handler sends back to the page.
     */
    interface ResultListener {
        void onResult(String callbackId, String resultJson);
    }
}

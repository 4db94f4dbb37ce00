// Stand-in for the pay SDK's web bridge handler base (com.meituan.android.paybase.webview.jshandler):
// a web container handler that also hears the results of screens it started and answers a page
// with a pay error ({"status":"fail","errorCode":code,"errorMsg":message}).
package com.meituan.android.paybase.webview.jshandler;

import android.content.Intent;

import com.dianping.titans.js.jshandler.BaseJsHandler;

public abstract class PayBaseJSHandler extends BaseJsHandler {
    /** The code of a pay error that names no code of its own. */
    public static final int PAY_ERROR_CODE = -1;

    /** The page's container passes the results of screens this handler started. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void jsCallbackPayError() {
        jsCallbackPayError("");
    }

    public void jsCallbackPayError(String message) {
        jsCallbackError(PAY_ERROR_CODE, message);
    }

    public void jsCallbackPayError(int code) {
        jsCallbackError(code, "");
    }
}

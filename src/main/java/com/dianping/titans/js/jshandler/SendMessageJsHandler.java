package com.dianping.titans.js.jshandler;

import org.json.JSONObject;

/**
 * sendMessage: the page sends a message ({module, data}) to the native listeners of the module on
 * its web page (a preloaded page's loader hears its levels so).
 */
public class SendMessageJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String module = args == null ? null : args.optString("module", null);
        if (module == null) {
            jsCallbackErrorMsg("no module");
            return;
        }
        JSONObject data = args.optJSONObject("data");
        if (com.sankuai.meituan.android.knb.BaseWebPage.dispatchJsMessage(jsHost(), module, data == null ? new JSONObject() : data)) {
            jsCallback();
        } else {
            jsCallbackErrorMsg("no listener of " + module);
        }
    }
}

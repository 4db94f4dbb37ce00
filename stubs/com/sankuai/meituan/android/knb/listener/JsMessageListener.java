// Stands in for the maker's web container (KNB) listeners: told of the messages a page sends to
// the native module of its name.
package com.sankuai.meituan.android.knb.listener;

import org.json.JSONObject;

public interface JsMessageListener {
    void onMessage(JSONObject message);

    String getModuleName();
}

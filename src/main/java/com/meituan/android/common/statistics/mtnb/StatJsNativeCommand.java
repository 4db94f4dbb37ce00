/*
 * Handles a JS-to-native "log" call. The query's JSON payload has its "data" string passed to
 * Statistics.JsToNative. The reply is wrapped with a status and message and sent back through the
 * JS bridge, tagged with the query's callback id. execute itself always returns an empty string,
 * so the reply travels only through the bridge. setJsBridge must be called before a "log" query
 * arrives.
 */
package com.meituan.android.common.statistics.mtnb;

import android.text.TextUtils;

import com.meituan.android.a.b_2;
import com.meituan.android.a.c;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatJsNativeCommand implements c {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by setJsBridge; execute dereferences it for every "log" query.
     */
    private b_2 jsNativeBridge;

    private static final String METHOD_LOG = "log";

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DATA = "data";
    private static final String KEY_CALLBACK_ID = "callbackId";

    private static final String SUCCESS_MESSAGE = "success!";
    private static final String ERROR_MESSAGE = "server error!";

    public StatJsNativeCommand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82b9548d2b44971faabb10362237cb44",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "82b9548d2b44971faabb10362237cb44", new Class[0], void.class);
        }
    }

    @Override
    public void init() {

    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String execute(com.meituan.android.a.a_2 query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "ae47df32aae22e9bec133a390fc4e5bb",
                4611686018427387904L, new Class[]{com.meituan.android.a.a_2.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false,
                    "ae47df32aae22e9bec133a390fc4e5bb", new Class[]{com.meituan.android.a.a_2.class}, String.class);
        }

        // Any value of query.c() other than exactly "log" is ignored and produces no reply.
        if(METHOD_LOG.equals(query.c())){
            Map<String,Object> jsNativeMap = new HashMap<>();
            // The value of query.d() is echoed under callbackId with every reply.
            jsNativeMap.put(KEY_CALLBACK_ID,query.d());
            try {
                JSONObject queryParams = new JSONObject(query.a());
                // getString throws when the payload has no "data" key. The catch below then sends
                // a status-1 reply.
                String dataJsonStr = queryParams.getString(KEY_DATA);
                String ret = Statistics.JsToNative(dataJsonStr);
                JSONObject dataJson = new JSONObject();
                // A non-empty result must itself parse as a JSON object; if it does not, the
                // exception path replies with status 1. Success replies carry status 0, the
                // message "success!" and the parsed data.
                if(!TextUtils.isEmpty(ret)){
                    dataJson.put(KEY_DATA,new JSONObject(ret));
                    dataJson.put(KEY_STATUS,0);
                    dataJson.put(KEY_MESSAGE,SUCCESS_MESSAGE);
                    jsNativeMap.put(KEY_DATA,dataJson);
                }else {
                    dataJson.put(KEY_STATUS,1);
                    dataJson.put(KEY_MESSAGE,ERROR_MESSAGE);
                    jsNativeMap.put(KEY_DATA,dataJson);
                }
            } catch (Exception e) {
                LogUtil.e("statistics","StatJsNativeCommand - execute: "+e.getMessage(),e);
                // Failure details go in a plain map rather than a JSONObject; the keys match the
                // other two branches.
                Map<String,Object> failMap = new HashMap();
                failMap.put(KEY_STATUS,1);
                failMap.put(KEY_MESSAGE,ERROR_MESSAGE);
                jsNativeMap.put(KEY_DATA,failMap);
            }
            // Reached on every "log" path, success or failure, so the caller always gets a reply.
            jsNativeBridge.a(JsonUtil.mapToJSONString(jsNativeMap));
        }
            // The return value carries no result; callers read the reply sent through the bridge.
            return "";
    }

    @Override
    public void addListener(c.a_2 listener) {

    }

    @Override
    public void setJsBridge(b_2 bridge) {
        jsNativeBridge = bridge;
    }

}

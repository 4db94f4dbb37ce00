// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import com.dianping.titansmodel.apimodel.BindParam;
import com.dianping.titansmodel.apimodel.PayDialogHandler;

import org.json.JSONObject;

/**
 * The app's side of the container's delegated bridge methods: the app sets one with
 * {@link JSProxyServiceManager}.
 */
public interface JSProxyService {

    /** Whether the app does the delegated method of this handler type itself. */
    boolean supportsHandlerType(int type);

    void bind(BindParam param, JsCallback<Object> callback);

    void downloadImage(PayDialogHandler param, JsCallback<Object> callback);

    /** The shared performer of the given id (1 choose media, 4 edit media) does the call. */
    void perform(int performerId, JSONObject args, JsCallback<JSONObject> callback);
}

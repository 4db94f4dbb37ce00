// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * A bridge method done by the app's shared performer, chosen by the handler's performer id; not
 * supported while the app has set no proxy service.
 */
public abstract class CommonJSBPerformerJsHandler extends DelegatedJsHandler<JSONObject, JSONObject> {

    public abstract int getPerformerId();

    @Override
    public void exec() {
        JSProxyService service = JSProxyServiceManager.getJSProxyService();
        if (service != null) {
            service.perform(getPerformerId(), args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return JSProxyServiceManager.getJSProxyService() != null;
    }
}

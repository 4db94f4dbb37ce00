// Stand-in for the Picasso controller's bridge callback: hands a module's result or error back to
// the calling script. Here the script side is whoever created the callback.
package com.dianping.picassocontroller.callback;

import org.json.JSONObject;

public abstract class ErrorCallback {

    public abstract void onSuccess(JSONObject result);

    public abstract void onError(JSONObject error);

    public void success(JSONObject result) {
        onSuccess(result);
    }

    public void sendSuccess(JSONObject result) {
        onSuccess(result);
    }

    public void onResult(JSONObject result) {
        onSuccess(result);
    }

    public void call(JSONObject result) {
        onSuccess(result);
    }

    public void error(JSONObject error) {
        onError(error);
    }

    public void sendError(JSONObject error) {
        onError(error);
    }

    // A module's result for the script (face pay)
    public void sendResult(JSONObject result) {
        onSuccess(result);
    }
}

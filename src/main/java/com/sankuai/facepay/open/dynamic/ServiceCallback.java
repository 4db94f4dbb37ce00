package com.sankuai.facepay.open.dynamic;

import com.dianping.picassocontroller.callback.ErrorCallback;
import com.meituan.android.finance.dynamic.utils.ErrorLogAction;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a face pay request's reply back to the calling script: the server's data as a JSON object,
 * or the error ({"code", "message"}).
 */
public class ServiceCallback implements RequestCallback {
    private final ErrorCallback errorCallback;

    public ServiceCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        try {
            errorCallback.sendResult(data == null ? new JSONObject() : new JSONObject(data.toString()));
        } catch (JSONException e) {
            errorCallback.sendError(ErrorLogAction.createError(-1, "Bad reply", e));
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        int code = e instanceof PayException ? ((PayException) e).getCode() : -1;
        errorCallback.sendError(ErrorLogAction.createError(code, e.getMessage(), null));
    }
}

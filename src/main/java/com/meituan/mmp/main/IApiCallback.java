/*
 * Reports the outcome of an API call: success or failure, each with a JSON payload, or
 * cancellation.
 */
package com.meituan.mmp.main;

import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface IApiCallback {
    /**
     * 成功
     */
    void onSuccess(JSONObject o);

    /**
     * 失败
     */
    @Deprecated
    void onFail();

    /**
     * 失败
     */
    void onFail(JSONObject o);

    /**
     * 取消
     */
    void onCancel();
}

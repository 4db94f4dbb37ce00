package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.callback.ResultCallback;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.request.BaseRequest;

/**
 * A passport call as the account pages hold it: they give its parameters, their page and the
 * callback, then send it (or let a button's click send it). Errors are shown on the page.
 */
public interface NetWorkRequest<T extends BaseRequest, R> extends ActionView<T, R> {

    void setSuccessCallback(ResponseCallback<R> successCallback);

    void execute();

    default void setParam(T param) {
        setRequest(param);
    }

    default void setParams(T params) {
        setRequest(params);
    }

    default void setContainer(FragmentActivity activity) {
        setActivity(activity);
    }

    default void setResultCallback(ResultCallback<R> callback) {
        setSuccessCallback(callback);
    }

    default void setCallback(ResultCallback<R> callback) {
        setSuccessCallback(callback);
    }

    default void send() {
        execute();
    }
}

/*
 * Declares the operations of a passport action: it is given a fragment or activity, callbacks and
 * a typed request, and is then run through the inherited click action. setSuccessCallback,
 * setActionRequest and execute are default methods that only forward to setResultConverter,
 * setRequest and onClick.
 */
package com.meituan.passport.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.request.BaseRequest;

/**
 * 这个接口封装ActionView的操作
 */
public interface ActionView<T extends BaseRequest, R> extends ClickAction {
    /**
     * 设置fragment对象
     */
    void setFragment(Fragment fragment);

    /**
     * 设置Activity
     */
    void setActivity(FragmentActivity activity);

    /**
     * 设置回调
     */
    void setConverterCallback(ConverterCallback converterCallback);

    void setResultConverter(ResponseCallback<R> resultConverter);

    /**
     * 设置请求
     */
    void setRequest(T request);

    void reset();

    default void setSuccessCallback(ResponseCallback<R> successCallback) {
        setResultConverter(successCallback);
    }

    default void setActionRequest(T request) {
        setRequest(request);
    }

    /** Sends the call. */
    default void execute() {
        // onClick gets null as its argument, so an onClick reached this way has no view to use.
        onClick(null);
    }
}

package com.meituan.passport.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.pojo.request.BaseRequest;

import java.lang.ref.WeakReference;

/**
 * A passport call bound to its page: the page sets the request and callbacks, then a click (or
 * execute) sends it. Errors are shown on the page unless its converter callback takes them.
 */
public abstract class BaseBindService<T extends BaseRequest, R> implements NetWorkRequest<T, R> {

    protected T request;
    protected T params;
    private WeakReference<Fragment> fragment = new WeakReference<>(null);
    private WeakReference<FragmentActivity> activity = new WeakReference<>(null);
    private ConverterCallback converterCallback;
    private ResponseCallback<R> resultConverter;

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void setConverterCallback(ConverterCallback converterCallback) {
        this.converterCallback = converterCallback;
    }

    @Override
    public void setResultConverter(ResponseCallback<R> resultConverter) {
        this.resultConverter = resultConverter;
    }

    @Override
    public void setRequest(T request) {
        this.request = request;
        this.params = request;
    }

    @Override
    public void reset() {
        request = null;
        params = null;
        converterCallback = null;
        resultConverter = null;
    }

    @Override
    public void onClick(View view) {
        execute();
    }

    /** Sends the call; a task overrides this or {@link #executeRequest}. */
    public void execute() {
        executeRequest();
    }

    public void executeRequest() {
        startLogin();
    }

    /** A sign-in task's start, when it names it so. */
    public void startLogin() {
        startBind();
    }

    /** A bind task's start, when it names it so. */
    public void startBind() {
    }

    /** The callback a task's chain ends in: the page's success callback. */
    public ResponseCallback<R> createCallback(FragmentActivity activity) {
        return resultConverter;
    }

    public void setResponseCallback(ResponseCallback<R> responseCallback) {
        this.resultConverter = responseCallback;
    }

    public void setSuccessCallback(ResponseCallback<R> successCallback) {
        this.resultConverter = successCallback;
    }

    public ConverterCallback getFailureCallback() {
        return converterCallback;
    }

    public Fragment getFragment() {
        return fragment.get();
    }

    /** The page's activity, or the fragment's. */
    public FragmentActivity getActivity() {
        FragmentActivity host = activity.get();
        if (host == null && fragment.get() != null) {
            host = fragment.get().getActivity();
        }
        return host;
    }

    public ResponseCallback<R> getCallback() {
        return resultConverter;
    }

    public ResponseCallback<R> getSuccessCallback() {
        return resultConverter;
    }

    public ResponseCallback<R> getResponseCallback() {
        return resultConverter;
    }

    public ConverterCallback getHandler() {
        return converterCallback;
    }

    public ConverterCallback getErrorCallback() {
        return converterCallback;
    }

    /** Shows errors of a request sent from the activity (the code is the page's request code). */
    public ExceptionHandler createRequestHandler(FragmentActivity activity, int requestCode) {
        return new ExceptionHandler(activity, converterCallback);
    }

    public ExceptionHandler createExceptionHandler(Fragment fragment) {
        return new ExceptionHandler(fragment.getActivity(), converterCallback);
    }

    /** Shows errors of a call started from the activity (the code is the page's request code). */
    public ExceptionHandler createExceptionConverter(FragmentActivity activity, int requestCode) {
        return new ExceptionHandler(activity, converterCallback);
    }

    public ExceptionHandler createDefaultConverter(FragmentActivity activity) {
        return new ExceptionHandler(activity, converterCallback);
    }
}

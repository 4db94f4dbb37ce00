/*
 * Adapts an Rx subscriber for ResponseEntity streams into two callbacks, onResponse and onFailed.
 * Both always run on the main thread. onNext and onError re-post to the main looper when called
 * from another thread. doResponse then sorts the entity by its code, so subclasses see only the
 * payload or a NetworkResult. Exceptions thrown inside these callbacks are turned into a failure
 * and sent to the monitor.
 */
package com.meituan.retail.android.network;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.monitor.MonitorDispatcher;
import com.meituan.retail.android.monitor.beans.LogReport;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.common.android.network.networks.MainThreadHandler;

import rx.Subscriber;

public abstract class ResponseSubscriber<T, E extends ResponseError> extends Subscriber<ResponseEntity<T, E>> {

    private static final String LOG_MODULE_NAME = "handleError";
    private static final String LOG_BUSINESS_NAME = "network";

    /**
     * Left empty because completion carries no data; every outcome is already handled in onNext or
     * onError.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        doError(e);
    }

    @Override
    public void onNext(final ResponseEntity<T, E> response) {
        // Runs inline when already on the main thread, so there is no extra posting delay there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doResponse(response);
        } else {
            MainThreadHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doResponse(response);
                }
            });
        }
    }

    /**
     * Does nothing by default, so a subclass that does not override it drops failures silently.
     */
    public void onFailed(@NonNull NetworkResult<E> result) {
    }

    public abstract void onResponse(@Nullable T entity);

    /**
     * Sends two traces, where the error was thrown and where it was caught, so the monitor can
     * tell which callback failed.
     */
    public void reportError(Throwable e) {
        String errorStack = dumpStacktrace(e.getStackTrace());
        String currentStack = dumpStacktrace(Thread.currentThread().getStackTrace());
        MonitorDispatcher.notifyReport(LogReport.builder(LOG_BUSINESS_NAME, LOG_MODULE_NAME)
                .addLog(errorStack).addLog(currentStack)
                .build());
    }

    /**
     * Code 0 means success and hands response.data to onResponse. Any other code becomes a failure
     * carrying the error body. A null response becomes -2, which NetworkResult reports as a lost
     * network.
     */
    private void doResponse(final ResponseEntity<T, E> response) {
        try {
            if (response == null) {
                onFailed(new NetworkResult<E>(null, -2));
            }
            else if (response.getCode() != 0) {
                // Code 5 also triggers the account manager before onFailed runs.
                if(response.getCode() == 5) {
                    // 用户校验信息无效，主动登出下
                    RetailAccountManager.getInstance().markUserInvalidAndLogin();
                }
                onFailed(new NetworkResult<E>(response.error, response.getCode()));
            }
            else {
                onResponse(response.data);
            }
        } catch (Throwable e) {
            onFailed(new NetworkResult<E>(e));
            reportError(e);
        }

    }

    /**
     * The try covers only the inline call and the post. A failure inside the posted runnable
     * happens later and is not caught here.
     */
    private void doError(final Throwable e) {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                onFailed(new NetworkResult<E>(e));
            } else {
                MainThreadHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(new NetworkResult<E>(e));
                    }
                });
            }
        } catch (Throwable errorE) {
            reportError(errorE);
        }
    }

    /**
     * Returns null for a missing or empty trace and an empty string if building the text throws,
     * so reportError may log either.
     */
    private String dumpStacktrace(StackTraceElement[] traces) {
        try {
            if (null == traces || traces.length == 0) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (StackTraceElement element : traces) {
                builder.append(element).append('\n');
            }
            return builder.toString();
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

}

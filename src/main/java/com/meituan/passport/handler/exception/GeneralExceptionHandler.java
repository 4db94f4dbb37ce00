package com.meituan.passport.handler.exception;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;

/**
 * Shows failures of the call itself (no answer from the server); the server's own errors go on to
 * the next handler.
 */
public class GeneralExceptionHandler extends ExceptionHandler {

    public GeneralExceptionHandler(FragmentActivity activity, ConverterCallback converterCallback) {
        super(activity, converterCallback);
    }

    @Override
    public Throwable handleThrowable(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return throwable;
        }
        return super.handleThrowable(throwable);
    }
}

package com.meituan.passport.handler.exception;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterCallback;

/**
 * Shows the server's error of a password reset (a wrong code, a password it refuses), unless the
 * page takes it.
 */
public class ResetPasswordExceptionHandler extends ExceptionHandler {

    public ResetPasswordExceptionHandler(FragmentActivity activity, ConverterCallback converterCallback) {
        super(activity, converterCallback);
    }
}

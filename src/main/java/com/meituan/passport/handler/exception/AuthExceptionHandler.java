package com.meituan.passport.handler.exception;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterCallback;

/**
 * Shows the server's answer to a sign-in or account check that it refused, unless the page takes
 * it.
 */
public class AuthExceptionHandler extends ExceptionHandler {

    public AuthExceptionHandler(FragmentActivity activity, ConverterCallback converterCallback) {
        super(activity, converterCallback);
    }
}

package com.meituan.passport.handler.exception;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterCallback;

/**
 * Shows a call that got no answer (no network, server down) as a network error; the server's own
 * errors go on to the next handler.
 */
public class NetworkExceptionHandler extends GeneralExceptionHandler {

    public NetworkExceptionHandler(FragmentActivity activity, ConverterCallback converterCallback) {
        super(activity, converterCallback);
    }

    /** The code names the sign-in kind (as the monitors do); it does not change the handling. */
    public NetworkExceptionHandler(FragmentActivity activity, ConverterCallback converterCallback, int code) {
        this(activity, converterCallback);
    }
}

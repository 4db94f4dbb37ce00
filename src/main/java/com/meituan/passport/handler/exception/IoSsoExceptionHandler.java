/*
 * Handles a Throwable passed to this ExceptionHandler subclass. With a live activity, it reports
 * the throwable to ExceptionMonitor and offers it to the ConverterCallback wrapped in a new
 * ApiException. Unless the callback claims it, it shows the passport_tips_io_sso_error string.
 * Returning null marks the throwable as handled; returning it leaves it to the caller.
 */
package com.meituan.passport.handler.exception;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.R;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.ExceptionMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IoSsoExceptionHandler extends ExceptionHandler {
    // Hotfix hook: when a patch is loaded, it takes over the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;

    public IoSsoExceptionHandler(FragmentActivity activity, ConverterCallback converterCallback) {
        super(activity, converterCallback);
        Object[] args = {activity, converterCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fe738e559d03289fa44eeff4b75a8a51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fe738e559d03289fa44eeff4b75a8a51");
            return;
        }
    }

    @Override
    public Throwable handleThrowable(Throwable throwable) {
        Object[] args = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7d1154416a1ef0e5acc5684d5e4082dc", 4611686018427387904L)) {
            return (Throwable) PatchProxy.accessDispatch(args, this, redirect, false, "7d1154416a1ef0e5acc5684d5e4082dc");
        }
        Activity activity = getActivity();
        // Without an activity or a throwable, nothing is reported or shown, and the throwable
        // comes back unchanged for the caller to deal with.
        if (activity != null && throwable != null) {
            ExceptionMonitor.getInstance().report(throwable);
            ConverterCallback converterCallback = getConverterCallback();
            // If the callback returns false, the handler stops without showing anything. If it
            // returns true, or there is no callback, the generic message is shown. Both branches
            // return null, so the throwable counts as handled either way.
            if (converterCallback != null && !converterCallback.onApiException(new ApiException("", throwable, 0, ""), true)) {
                return null;
            } else {
                showMessage(activity.getString(R.string.passport_tips_io_sso_error));
                return null;
            }
        } else {
            return throwable;
        }
    }
}

/*
 * Acts as a Handler.Callback that hands each message, together with an Error captured at
 * construction, to VerifyPresenter.handleErrorMessage and returns its answer. A Robust patch
 * redirect may take either the factory or handleMessage before the default body runs.
 */
package com.meituan.android.yoda.fragment;

import android.os.Handler;
import android.os.Message;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostErrorMessageHandler implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;
    /**
     * Fixed when the callback is built, so the same Error accompanies every message this callback
     * sees.
     */
    private final Error error;

    public HostErrorMessageHandler(VerifyPresenter verifyPresenter, Error error) {
        this.presenter = verifyPresenter;
        this.error = error;
    }

    public static Handler.Callback create(VerifyPresenter verifyPresenter, Error error) {
        Object[] args = {verifyPresenter, error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "661f4c684d3d1a6b36a2c2ac54691256", 4611686018427387904L)) {
            return (Handler.Callback) PatchProxy.accessDispatch(args, null, redirect, true, "661f4c684d3d1a6b36a2c2ac54691256");
        }
        return new HostErrorMessageHandler(verifyPresenter, error);
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7ca61839c07bfdb984908b2d730d11a8", 4611686018427387904L)) {
            // The redirect's result is cast to Boolean and unboxed, so it must be a non-null
            // Boolean.
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "7ca61839c07bfdb984908b2d730d11a8");
        }
        // Under Handler.Callback, returning true tells the Handler that the message is handled,
        // and the Handler's own handleMessage is skipped.
        return VerifyPresenter.handleErrorMessage(this.presenter, this.error, message);
    }
}

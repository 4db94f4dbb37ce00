/*
 * A Handler.Callback that passes each message, with an Error fixed at construction, to
 * VerifyPresenter.handleSecondErrorMessage and returns that result. It differs from
 * HostErrorMessageHandler only in the presenter method it calls, and both consult a Robust patch
 * redirect first.
 */
package com.meituan.android.yoda.fragment;

import android.os.Handler;
import android.os.Message;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostSecondErrorMessageHandler implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;
    /**
     * Bound once, so repeated messages on this callback all carry the same Error.
     */
    private final Error error;

    public HostSecondErrorMessageHandler(VerifyPresenter verifyPresenter, Error error) {
        this.presenter = verifyPresenter;
        this.error = error;
    }

    public static Handler.Callback create(VerifyPresenter verifyPresenter, Error error) {
        Object[] args = {verifyPresenter, error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4f5e0fb24b275274d0d29a3ac04ac967", 4611686018427387904L)) {
            return (Handler.Callback) PatchProxy.accessDispatch(args, null, redirect, true, "4f5e0fb24b275274d0d29a3ac04ac967");
        }
        return new HostSecondErrorMessageHandler(verifyPresenter, error);
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0f9c6f70b2b8badf242f2cbd7f9aca7b", 4611686018427387904L)) {
            // The Boolean from the redirect is unboxed on return, so it must not be null.
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "0f9c6f70b2b8badf242f2cbd7f9aca7b");
        }
        // Returning true marks the message as handled, which keeps the Handler's own handleMessage
        // from running.
        return VerifyPresenter.handleSecondErrorMessage(this.presenter, this.error, message);
    }
}

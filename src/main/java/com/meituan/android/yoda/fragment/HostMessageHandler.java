/*
 * Lets a Handler deliver its messages to VerifyPresenter.handleMessage for one presenter, and
 * returns the presenter's verdict as the callback result. When a Robust patch redirect supports
 * the call, it replaces the body of the factory or of handleMessage.
 */
package com.meituan.android.yoda.fragment;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostMessageHandler implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;

    public HostMessageHandler(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    public static Handler.Callback create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ca21b9410342b3a2e9cfc9edef2403f1", 4611686018427387904L)) {
            return (Handler.Callback) PatchProxy.accessDispatch(args, null, redirect, true, "ca21b9410342b3a2e9cfc9edef2403f1");
        }
        return new HostMessageHandler(verifyPresenter);
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0d662d530e2e9bb18878f69807d07aba", 4611686018427387904L)) {
            // The redirect must return a non-null Boolean, because the cast result is unboxed to
            // the primitive return type.
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "0d662d530e2e9bb18878f69807d07aba");
        }
        // A true result stops the Handler from running its own handleMessage. A false result lets
        // it continue.
        return VerifyPresenter.handleMessage(this.presenter, message);
    }
}

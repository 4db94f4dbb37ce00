/*
 * Defers a call to VerifyPresenter.handleError as a Runnable, carrying the presenter, an Error and
 * a string captured when it is built. Creation and run each check a Robust patch redirect first.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostErrorRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;
    private final Error error;
    /**
     * Forwarded as the third argument of handleError. It is not inspected here, so a null passes
     * straight through.
     */
    private final String text;

    public HostErrorRunnable(VerifyPresenter verifyPresenter, Error error, String str) {
        this.presenter = verifyPresenter;
        this.error = error;
        this.text = str;
    }

    public static Runnable create(VerifyPresenter verifyPresenter, Error error, String str) {
        Object[] args = {verifyPresenter, error, str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8f19f36bafee1d22735dbd2e8ad3a90c", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "8f19f36bafee1d22735dbd2e8ad3a90c");
        }
        return new HostErrorRunnable(verifyPresenter, error, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e81d91b345f338023577d4422d5f4db8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e81d91b345f338023577d4422d5f4db8");
            return;
        }
        // The error and text are the ones bound at construction, not values read at run time. A
        // task that runs later therefore reports the error it was created with.
        VerifyPresenter.handleError(this.presenter, this.error, this.text);
    }
}

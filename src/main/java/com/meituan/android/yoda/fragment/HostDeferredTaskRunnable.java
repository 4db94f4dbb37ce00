/*
 * Wraps VerifyPresenter.runDeferredTask as a Runnable bound to one presenter, so it can be handed
 * to anything that accepts a Runnable. Creation and execution each defer to a Robust patch
 * redirect when one supports the call.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostDeferredTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;

    public HostDeferredTaskRunnable(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    public static Runnable create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d95c4f0b13cb2d9038b1a378ec0c0696", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "d95c4f0b13cb2d9038b1a378ec0c0696");
        }
        return new HostDeferredTaskRunnable(verifyPresenter);
    }

    @Override // java.lang.Runnable
    public void run() {
        // run takes no parameters, so the redirect receives an empty argument array and only this
        // instance as the target.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8893434ef46d97cc8c543a194787436e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8893434ef46d97cc8c543a194787436e");
            return;
        }
        // Each run repeats the same call on the same presenter, since the runnable holds nothing
        // but that final reference.
        VerifyPresenter.runDeferredTask(this.presenter);
    }
}

/*
 * Wraps VerifyPresenter.runPostedTask in a Runnable bound to a single presenter. Before building
 * the runnable or running it, the code asks the shared Robust redirect whether it supports the
 * call, and dispatches to the redirect if it does.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostPostedTaskRunnable implements Runnable {
    /**
     * One static slot for all instances. Once it is set, every create and run call consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;

    public HostPostedTaskRunnable(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    public static Runnable create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "70a7e274af3e74bf1e1b948494abd364", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "70a7e274af3e74bf1e1b948494abd364");
        }
        return new HostPostedTaskRunnable(verifyPresenter);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1ac379e16259ff420e6161c4ed334e89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1ac379e16259ff420e6161c4ed334e89");
            return;
        }
        // create does not check the presenter, so whatever was passed to it, null included,
        // reaches runPostedTask.
        VerifyPresenter.runPostedTask(this.presenter);
    }
}

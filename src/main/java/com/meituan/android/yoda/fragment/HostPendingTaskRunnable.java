/*
 * Binds VerifyPresenter.runPendingTask to one presenter as a Runnable. If a Robust patch redirect
 * reports support, the factory and run each hand the call to it; otherwise they build the runnable
 * or invoke the presenter method.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostPendingTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;

    public HostPendingTaskRunnable(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    /**
     * The patch check uses a null target here because the factory is static, so a redirect can
     * replace how the runnable is made.
     */
    public static Runnable create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e797334af9646c2d32f8728075680988", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "e797334af9646c2d32f8728075680988");
        }
        return new HostPendingTaskRunnable(verifyPresenter);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "22ff17a5a160e67a45ee42118c747b1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "22ff17a5a160e67a45ee42118c747b1b");
            return;
        }
        // The presenter reference is final, so every run targets the presenter that was given to
        // create.
        VerifyPresenter.runPendingTask(this.presenter);
    }
}

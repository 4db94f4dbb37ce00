/*
 * Adapts VerifyPresenter.runQueuedTask to the Runnable interface for the presenter captured at
 * construction. Both the factory and run offer the call to a Robust patch redirect first and skip
 * their own body when it accepts.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostQueuedTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so the runnable always acts on the presenter it was created with.
     */
    private final VerifyPresenter presenter;

    public HostQueuedTaskRunnable(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    public static Runnable create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ae726cb68e6e4db5ea7707b0163db2d3", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "ae726cb68e6e4db5ea7707b0163db2d3");
        }
        return new HostQueuedTaskRunnable(verifyPresenter);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The array is empty because run has no parameters, but the redirect still gets this
        // instance as the target.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0850d8f5b14f2c5fb8d5e9a132776470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0850d8f5b14f2c5fb8d5e9a132776470");
            return;
        }
        VerifyPresenter.runQueuedTask(this.presenter);
    }
}

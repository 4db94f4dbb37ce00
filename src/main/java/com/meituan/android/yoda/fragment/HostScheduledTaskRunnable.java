/*
 * Exposes VerifyPresenter.runScheduledTask as a Runnable tied to one presenter. If a Robust patch
 * redirect supports the factory or run, it takes the call and the default body is skipped.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostScheduledTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;

    public HostScheduledTaskRunnable(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    /**
     * The factory returns the Runnable interface type, so a redirect may hand back any Runnable in
     * place of this class.
     */
    public static Runnable create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "841f354d60caa3c508222346fd75483a", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "841f354d60caa3c508222346fd75483a");
        }
        return new HostScheduledTaskRunnable(verifyPresenter);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f52742043349eb105204026af7e09dc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f52742043349eb105204026af7e09dc4");
            return;
        }
        // The runnable schedules nothing itself. It runs the presenter method at once whenever it
        // is executed.
        VerifyPresenter.runScheduledTask(this.presenter);
    }
}

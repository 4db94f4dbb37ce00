/*
 * Packages VerifyPresenter.runDelayedTask as a Runnable tied to the presenter given at
 * construction. The static factory and run both let a Robust patch redirect take the call first,
 * and fall back to the default body otherwise.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostDelayedTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as a strong final reference for the whole life of the runnable.
     */
    private final VerifyPresenter presenter;

    public HostDelayedTaskRunnable(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    public static Runnable create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ce77a0df1852eb2d47513b7337f59049", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "ce77a0df1852eb2d47513b7337f59049");
        }
        return new HostDelayedTaskRunnable(verifyPresenter);
    }

    @Override // java.lang.Runnable
    public void run() {
        // An empty array, since run has no parameters to hand to the redirect.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dbcbf777e2f0aa9e8b4457c28827ab95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dbcbf777e2f0aa9e8b4457c28827ab95");
            return;
        }
        // Nothing in the runnable delays the call. Any timing comes from whatever code posts or
        // executes it.
        VerifyPresenter.runDelayedTask(this.presenter);
    }
}

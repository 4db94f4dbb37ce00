/*
 * A Runnable that calls VerifyPresenter.callSubmitMotionData for the presenter captured at
 * creation. Nothing is submitted until run is called, and it runs on the thread that calls run.
 * Both create and run let PatchProxy take over the call, returning or dispatching its replacement
 * when isSupport is true.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitMotionDataRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter host;

    public SubmitMotionDataRunnable(final VerifyPresenter host) {
        this.host = host;
    }

    public static Runnable create(final VerifyPresenter host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true isSupport result returns the Runnable built by accessDispatch rather than a new
        // SubmitMotionDataRunnable.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d1eef5f2ea33a4517250b8e18eed4ae3", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d1eef5f2ea33a4517250b8e18eed4ae3");
        }
        return new SubmitMotionDataRunnable(host);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0fe0798ed9583790f1b8039e47d982d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0fe0798ed9583790f1b8039e47d982d0");
        } else {
            // The presenter is used as given; a null host reaches callSubmitMotionData unchecked.
            VerifyPresenter.callSubmitMotionData(this.host);
        }
    }
}

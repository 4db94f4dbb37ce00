/*
 * Defers a call: create captures a SliderDialogFragment and an Error, and run() later passes both
 * to SliderDialogFragment.showErrorToast. As a Runnable, it can be posted to a Handler or View, so
 * the call happens on that queue's thread.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorRunnable implements Runnable {

    /**
     * Patch hook checked by create and run. It is null unless assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SliderDialogFragment fragment;
    private final Error error;

    /**
     * Both references are held for the wrapper's lifetime, so an instance that is posted but not
     * yet run keeps the fragment reachable.
     */
    public ErrorRunnable(SliderDialogFragment fragment, Error error) {
        this.fragment = fragment;
        this.error = error;
    }

    public static Runnable create(SliderDialogFragment fragment, Error error) {
        Object[] objArr = {fragment, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7a626e1eab2c375132f1b4b5789bfac5", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7a626e1eab2c375132f1b4b5789bfac5");
        }
        return new ErrorRunnable(fragment, error);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On a redirect match, the dispatched code runs instead and showErrorToast is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b0d5f151d7f4246c24d5bde3bdc50b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b0d5f151d7f4246c24d5bde3bdc50b6");
            return;
        }
        SliderDialogFragment.showErrorToast(this.fragment, this.error);
    }
}

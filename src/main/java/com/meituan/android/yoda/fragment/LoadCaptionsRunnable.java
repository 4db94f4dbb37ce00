/*
 * A Runnable that, when run, calls VerifyPresenter.callLoadCaptions for the presenter captured at
 * creation. Creating it has no side effect. The load happens only when the holder runs it, and it
 * runs on whichever thread that is.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadCaptionsRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter host;

    public LoadCaptionsRunnable(final VerifyPresenter host) {
        this.host = host;
    }

    public static Runnable create(final VerifyPresenter host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If isSupport returns true, the Runnable from accessDispatch is returned and no
        // LoadCaptionsRunnable is built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "63b3fb2f05f201bd04e43df4b273f801", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "63b3fb2f05f201bd04e43df4b273f801");
        }
        return new LoadCaptionsRunnable(host);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "162c7925ef79d2feee967878deade2db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "162c7925ef79d2feee967878deade2db");
        } else {
            // The host is used as given; a null presenter reaches callLoadCaptions unchecked.
            VerifyPresenter.callLoadCaptions(this.host);
        }
    }
}

/*
 * Packs a BankCardFragment and a View into a Runnable, so work on that view can be queued and run
 * later. create or the constructor captures both, and run forwards them to the static
 * BankCardFragment.handleDelayedView, unless PatchProxy reports that a patch covers run.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelayedViewRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held as strong references, so the fragment and the view stay reachable for as long as this
     * runnable is queued.
     */
    private final BankCardFragment host;
    private final View view;

    public static Runnable create(BankCardFragment bankCardFragment, View view) {
        Object[] objArr = {bankCardFragment, view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "63fb1bb54f10e0cf47c41d1134de3d87", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "63fb1bb54f10e0cf47c41d1134de3d87") : new DelayedViewRunnable(bankCardFragment, view);
    }

    public DelayedViewRunnable(BankCardFragment bankCardFragment, View view) {
        this.host = bankCardFragment;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // run has no arguments, so the patch check receives an empty array rather than null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "53627a89c52ecc53fa013abffc7944c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "53627a89c52ecc53fa013abffc7944c9");
        } else {
            // The work runs at whatever time the runnable is executed, not when it was created, so
            // the fragment and view may have changed state in between.
            BankCardFragment.handleDelayedView(this.host, this.view);
        }
    }
}

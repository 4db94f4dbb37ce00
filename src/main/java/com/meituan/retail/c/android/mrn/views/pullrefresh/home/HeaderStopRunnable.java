/*
 * Wraps a HomeRefreshHeader in a Runnable so the header's dot animations can be stopped from a
 * posted task. run forwards the captured header to the static HomeRefreshHeader.stopDots.
 */
package com.meituan.retail.c.android.mrn.views.pullrefresh.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HeaderStopRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomeRefreshHeader header;

    public HeaderStopRunnable(HomeRefreshHeader header) {
        this.header = header;
    }

    /**
     * HomeRefreshHeader calls this when posting its delayed stop; unless PatchProxy supplies the
     * Runnable, each call makes a new instance.
     */
    public static Runnable create(HomeRefreshHeader header) {
        Object[] objArr = {header};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5506e5b384a08ff5e7c4c1c7631425ce", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5506e5b384a08ff5e7c4c1c7631425ce");
        }
        return new HeaderStopRunnable(header);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f97040f3f04291ac904e8a48c3917ac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f97040f3f04291ac904e8a48c3917ac3");
        } else {
            // This runs when the posted task fires, so stopDots acts on the header's state at that
            // moment rather than at posting time.
            HomeRefreshHeader.stopDots(this.header);
        }
    }
}

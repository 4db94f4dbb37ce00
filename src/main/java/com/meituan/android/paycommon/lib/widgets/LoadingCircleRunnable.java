/*
 * Runnable that, when run, hands its stored LoadingCircleWithCenterImageView to the static
 * LoadingCircleWithCenterImageView.runPostedTask; create or the constructor binds the view, so
 * that view's work runs wherever this Runnable is executed.
 */
package com.meituan.android.paycommon.lib.widgets;

import com.meituan.android.pay.widget.LoadingCircleWithCenterImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadingCircleRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Runnable create(LoadingCircleWithCenterImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "91e3c9601326c7ba8838e0ade39dc920", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "91e3c9601326c7ba8838e0ade39dc920");
        }
        return new LoadingCircleRunnable(view);
    }

    /**
     * Held strongly, so the view stays reachable for as long as this runnable is referenced.
     */
    private final LoadingCircleWithCenterImageView view;

    public LoadingCircleRunnable(LoadingCircleWithCenterImageView view) {
        this.view = view;
    }


    @Override
    public void run() {
        // A PatchProxy redirect for run() replaces the call to runPostedTask.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "12c884327952fcdf8c91715745aad3e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "12c884327952fcdf8c91715745aad3e3");
            return;
        }
        LoadingCircleWithCenterImageView.runPostedTask(view);
    }
}

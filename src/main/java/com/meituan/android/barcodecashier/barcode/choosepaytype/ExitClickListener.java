/*
 * Click handler set on the dialog's content once the entry animation ends. A tap forwards to
 * EnterAnimatorListener.exitOnClick, which starts the dialog's exit animation. It keeps the
 * EnterAnimatorListener instead of the dialog, because that listener holds the dialog.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EnterAnimatorListener listener;

    public ExitClickListener(EnterAnimatorListener enterAnimatorListener) {
        this.listener = enterAnimatorListener;
    }

    /**
     * Factory called from EnterAnimatorListener.onAnimationEnd; the dispatch branch may supply a
     * different listener.
     */
    public static View.OnClickListener create(EnterAnimatorListener enterAnimatorListener) {
        if (!PatchProxy.isSupport(new Object[]{enterAnimatorListener}, null, changeQuickRedirect, true, "b218e4c2dfbe7de4143f369cb84b8c22", 4611686018427387904L)) {
            return new ExitClickListener(enterAnimatorListener);
        }
        return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{enterAnimatorListener}, null, changeQuickRedirect, true, "b218e4c2dfbe7de4143f369cb84b8c22");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4d3464274f3f782dc71ec3eb5c57beaf", 4611686018427387906L)) {
            // animateOut clears this handler as soon as its animation starts, so a second tap
            // cannot start another exit.
            EnterAnimatorListener.exitOnClick(this.listener, view);
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4d3464274f3f782dc71ec3eb5c57beaf");
        }
    }
}

/*
 * Adapts the presenter's dismiss handling to the pay dialog's button-click interface. The static
 * factory builds a listener bound to one presenter. On a click, onClick passes the clicked dialog
 * to handleDismissClick. The factory and onClick both check the shared static quickRedirect first,
 * so a patch can take over either the construction or the click handling.
 */
package com.meituan.android.ocr;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once at construction, so every click on this listener reaches the same presenter.
     */
    private final OcrPresenter presenter;

    public DismissCallback(OcrPresenter presenter) {
        this.presenter = presenter;
    }

    public static BasePayDialog.OnButtonClickListener createDismissCallback(OcrPresenter presenter) {
        Object[] args = {presenter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "7d9195c68a459973e4635475e210f4e3", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "7d9195c68a459973e4635475e210f4e3");
        }
        return new DismissCallback(presenter);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2343755cef4549eb27551807ccdbc57e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2343755cef4549eb27551807ccdbc57e");
        } else {
            this.presenter.handleDismissClick(dialog);
        }
    }
}

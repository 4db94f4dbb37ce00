/*
 * Connects a pay dialog button to PayActivity's static handleTitledDialogClick. The factory
 * captures an activity and a title string. When the button is clicked, onClick passes both, with
 * the clicked dialog, to the handler. The factory and onClick both consult the shared static
 * quickRedirect first, so a patch can take over either step.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitledDialogCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final PayActivity activity;
    /**
     * Stored as given, null included, and passed unchanged on every click.
     */
    private final String title;

    public TitledDialogCallback(PayActivity payActivity, String title) {
        this.activity = payActivity;
        this.title = title;
    }

    public static BasePayDialog.OnButtonClickListener createTitledDialogCallback(PayActivity payActivity, String title) {
        Object[] args = {payActivity, title};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "36eb4a290ba9313460c12d3eadd002bf", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "36eb4a290ba9313460c12d3eadd002bf");
        }
        return new TitledDialogCallback(payActivity, title);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1666673e095c9d466ab5edaacc53add2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1666673e095c9d466ab5edaacc53add2");
        } else {
            // The argument order is activity, title, then dialog.
            PayActivity.handleTitledDialogClick(this.activity, this.title, dialog);
        }
    }
}

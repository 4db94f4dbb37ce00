/*
 * Turns a tap on the prompt dialog's submit button into a call to PromptDialog.onPositiveClick.
 * Both the builder and the AlertDialog it created are fixed at construction, so one instance is
 * tied to exactly one built dialog. PromptDialog.create() attaches it right after super.create().
 */
package com.meituan.retail.common.android.widget.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PositiveButtonListener implements View.OnClickListener {
    /**
     * When PatchProxy.isSupport accepts this redirect, each method forwards its arguments to
     * PatchProxy.accessDispatch and returns early, skipping the code below the check.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final PromptDialog dialog;
    private final AlertDialog alertDialog;

    public PositiveButtonListener(PromptDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener create(PromptDialog dialog, AlertDialog alertDialog) {
        Object[] objArr = {dialog, alertDialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1c35883188afa88d62fe7d1cfeed635d", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1c35883188afa88d62fe7d1cfeed635d");
        }

        // Plain path: wraps the pair without checking either for null, so a null builder fails
        // only later, at click time.
        return new PositiveButtonListener(dialog, alertDialog);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "edf7b3e08ea1e2529543e7dab7fca583", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "edf7b3e08ea1e2529543e7dab7fca583");
            return;
        }

        PromptDialog.onPositiveClick(dialog, alertDialog, v);
    }
}

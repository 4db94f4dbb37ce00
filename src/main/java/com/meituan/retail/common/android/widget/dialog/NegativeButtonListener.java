/*
 * Turns a tap on the prompt dialog's cancel button into a call to PromptDialog.onNegativeClick. It
 * carries the builder that holds the stored negative listener and the AlertDialog that the tap
 * should dismiss. PromptDialog.create() builds one through the static factory only after the
 * AlertDialog exists.
 */
package com.meituan.retail.common.android.widget.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NegativeButtonListener implements View.OnClickListener {
    /**
     * Checked at the start of each method here: when PatchProxy.isSupport accepts it, the call is
     * passed to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final PromptDialog dialog;
    private final AlertDialog alertDialog;

    public NegativeButtonListener(PromptDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener create(PromptDialog dialog, AlertDialog alertDialog) {
        Object[] objArr = {dialog, alertDialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "76794d1493b9b2ddfb2fb24b57f55671", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "76794d1493b9b2ddfb2fb24b57f55671");
        }

        return new NegativeButtonListener(dialog, alertDialog);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a679a1e7fb731d80090082d006c8014", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a679a1e7fb731d80090082d006c8014");
            return;
        }

        // The view is passed along, but the shared handler takes the listener and the dismiss
        // target from the two stored references.
        PromptDialog.onNegativeClick(dialog, alertDialog, v);
    }
}

/*
 * Forwards a click on the confirm dialog's close view to OneClickConfirmDialog.onCloseClick, which
 * posts the cancel message to the dialog's handler.
 */
package com.meituan.android.cashier.oneclick.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The dialog passed to the static close handler on every click; fixed at construction.
     */
    private final OneClickConfirmDialog dialog;

    public CloseClickListener(OneClickConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(OneClickConfirmDialog dialog) {
        // When PatchProxy reports a redirect for this call, accessDispatch supplies the listener
        // and no new instance is built here.
        if (PatchProxy.isSupport(new Object[]{dialog}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog}, null, patchRedirect, true, "");
        }
        return new CloseClickListener(dialog);
    }

    @Override
    public void onClick(View paramView) {
        // A redirected click is handled entirely by accessDispatch and never reaches the dialog.
        if (PatchProxy.isSupport(new Object[]{paramView}, this, patchRedirect, false, "", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{paramView}, this, patchRedirect, false, "");
            return;
        }
        OneClickConfirmDialog.onCloseClick(dialog, paramView);
    }
}

/*
 * Click handler for the RealNameDialog close control. A tap is forwarded to
 * RealNameDialog.onCancel, which dismisses the dialog and then cancels the whole payment. The
 * create factory and onClick each defer to PatchProxy when the shared patchRedirect supports the
 * call.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogCancelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final RealNameDialog dialog;

    public DialogCancelClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RealNameDialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "26f5b4c8742360efd4099c26d99833a8", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "26f5b4c8742360efd4099c26d99833a8") : new DialogCancelClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad2a6aebb9d47883d97dd9948a200764", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad2a6aebb9d47883d97dd9948a200764");
        } else {
            // Closing here cancels the payment, not just the dialog.
            RealNameDialog.onCancel(this.dialog, view);
        }
    }
}

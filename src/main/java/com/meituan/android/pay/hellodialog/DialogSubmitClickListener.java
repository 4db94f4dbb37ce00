/*
 * Click handler for the RealNameDialog submit button. A tap is forwarded to
 * RealNameDialog.onSubmit, which dismisses the dialog and passes the guide's submit URL and the
 * dialog's params map to its SubmitCallback. Both create and onClick defer to PatchProxy when the
 * shared patchRedirect supports the call.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogSubmitClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final RealNameDialog dialog;

    public DialogSubmitClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RealNameDialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c3279c47c695850de9bb887296618c13", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c3279c47c695850de9bb887296618c13") : new DialogSubmitClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2e7ac26e669320d145d3ec5de836e782", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e7ac26e669320d145d3ec5de836e782");
        } else {
            // Dismissal happens inside onSubmit even when the dialog has no callback to notify.
            RealNameDialog.onSubmit(this.dialog, view);
        }
    }
}

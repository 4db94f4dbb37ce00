/*
 * Click handler bound to one RealNameDialog that opens the dialog's agreement link through
 * RealNameDialog.openAgreement. RealNameDialog attaches it to its agreement text only when the
 * guide supplies an agreement URL. Both create and onClick defer to PatchProxy when the shared
 * patchRedirect supports the call.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogAgreementClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final RealNameDialog dialog;

    public DialogAgreementClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RealNameDialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7a9b69d912a749db2b245bea465fdce5", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7a9b69d912a749db2b245bea465fdce5") : new DialogAgreementClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "145164272e460de6a424000c5b659eb9", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "145164272e460de6a424000c5b659eb9");
        } else {
            // The URL is read from the dialog's guide at tap time, not stored in this listener.
            RealNameDialog.openAgreement(this.dialog, view);
        }
    }
}

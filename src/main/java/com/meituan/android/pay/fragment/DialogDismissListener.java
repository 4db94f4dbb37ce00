/*
 * Connects a BasePayDialog button to PaymentFragment's static onDialogDismiss, passing the
 * fragment bound at construction and the dialog that fired the click. Create and onClick each
 * defer to a Robust hot patch when PatchProxy reports one for them. The listener holds one final
 * reference and no other state, and it takes the dialog from each call, so one instance can be
 * attached to several dialogs of the same fragment.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissListener implements BasePayDialog.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final PaymentFragment host;

    public DialogDismissListener(PaymentFragment paymentFragment) {
        this.host = paymentFragment;
    }

    public static BasePayDialog.OnClickListener create(PaymentFragment paymentFragment) {
        Object[] objArr = {paymentFragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "fc311b88b5c487934a2f11087620e829", 4611686018427387904L)) {
            return (BasePayDialog.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "fc311b88b5c487934a2f11087620e829");
        }
        return new DialogDismissListener(paymentFragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        // The clicked dialog is sent to a patch in the argument array, so a patch gets the same
        // dialog that the fallback passes on.
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b434da1aa4b5fa6a0d68d9bfd140f832", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b434da1aa4b5fa6a0d68d9bfd140f832");
        } else {
            PaymentFragment.onDialogDismiss(this.host, dialog);
        }
    }
}

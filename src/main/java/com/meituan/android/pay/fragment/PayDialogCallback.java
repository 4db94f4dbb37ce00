/*
 * Turns a BasePayDialog callback into a call to PaymentFragment.onPayDialogCallback, with the
 * fragment fixed at creation and the Dialog that fired. It holds only the fragment. create builds
 * it and onCallback forwards, and each first gives PatchProxy the chance to take the call.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayDialogCallback implements BasePayDialog.DialogCallback {
    private final PaymentFragment host;
    public static ChangeQuickRedirect quickRedirect;

    public PayDialogCallback(PaymentFragment host) {
        this.host = host;
    }

    public static BasePayDialog.DialogCallback create(PaymentFragment host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "86bbaf0cf6bffaad4a114d0bf697ef90", 4611686018427387904L)) {
            return (BasePayDialog.DialogCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "86bbaf0cf6bffaad4a114d0bf697ef90");
        }
        return new PayDialogCallback(host);
    }

    @Override // com.meituan.android.paybase.dialog.BasePayDialog.DialogCallback
    public void onCallback(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac25bdd5a9f62f3d2b073ae8f65abf01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac25bdd5a9f62f3d2b073ae8f65abf01");
        } else {
            // The Dialog argument is passed straight on; whether to dismiss it is left to
            // onPayDialogCallback.
            PaymentFragment.onPayDialogCallback(this.host, dialog);
        }
    }
}

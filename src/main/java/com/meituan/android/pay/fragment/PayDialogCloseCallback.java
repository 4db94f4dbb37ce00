/*
 * Gives a BasePayDialog a callback that hands the firing Dialog and the captured PaymentFragment
 * to PaymentFragment.onPayDialogClose. Its shape matches PayDialogCallback and only the target
 * method on PaymentFragment differs, so the two must not be swapped when wiring a dialog.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayDialogCloseCallback implements BasePayDialog.DialogCallback {
    private final PaymentFragment host;
    /**
     * Each class has its own static field, so setting this one leaves PayDialogCallback's field
     * untouched.
     */
    public static ChangeQuickRedirect quickRedirect;

    public PayDialogCloseCallback(PaymentFragment host) {
        this.host = host;
    }

    public static BasePayDialog.DialogCallback create(PaymentFragment host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e569e5f4bf07d20ec4e7894feba2ed1a", 4611686018427387904L)) {
            return (BasePayDialog.DialogCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e569e5f4bf07d20ec4e7894feba2ed1a");
        }
        return new PayDialogCloseCallback(host);
    }

    @Override // com.meituan.android.paybase.dialog.BasePayDialog.DialogCallback
    public void onCallback(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c496a61c5511e6079b37b1233b9be89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c496a61c5511e6079b37b1233b9be89");
        } else {
            PaymentFragment.onPayDialogClose(this.host, dialog);
        }
    }
}

/*
 * Turns a BasePayDialog button click into a call to PaymentFragment's static
 * onBankInfoDialogClick, passing the fragment, the BankInfo captured at creation and the dialog
 * that was clicked. Both the create factory and onClick check with PatchProxy first, and hand
 * control to an installed hot patch instead of running their own code. Nothing is changed here;
 * the two final fields are set once and read on every click.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BankDialogListener implements BasePayDialog.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final BankInfo bankInfo;
    private final PaymentFragment host;

    public BankDialogListener(PaymentFragment paymentFragment, BankInfo bankInfo) {
        this.host = paymentFragment;
        this.bankInfo = bankInfo;
    }

    public static BasePayDialog.OnClickListener create(PaymentFragment paymentFragment, BankInfo bankInfo) {
        Object[] objArr = {paymentFragment, bankInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "56a51cf852a79fff4b7345de3f86264b", 4611686018427387904L)) {
            return (BasePayDialog.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "56a51cf852a79fff4b7345de3f86264b");
        }
        return new BankDialogListener(paymentFragment, bankInfo);
    }

    @Override
    public void onClick(Dialog dialog) {
        // The dialog is the only argument packed for a patch. The bound fragment and BankInfo
        // reach a patch through the this reference, not through the array.
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9290518e5e7f99313fd5c2d14e7f7dcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9290518e5e7f99313fd5c2d14e7f7dcc");
        } else {
            PaymentFragment.onBankInfoDialogClick(this.host, this.bankInfo, dialog);
        }
    }
}

/*
 * Adapts a BasePayDialog callback so that, when the dialog fires it,
 * PaymentFragment.onBankDialogCallback receives the fragment, the BankInfo fixed at creation and
 * the Dialog that fired. Creation and the callback both check PatchProxy first, and return or
 * dispatch through it when isSupport is true.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BankDialogCallback implements BasePayDialog.DialogCallback {
    private final PaymentFragment host;
    private final BankInfo bankInfo;
    public static ChangeQuickRedirect quickRedirect;

    public BankDialogCallback(PaymentFragment host, BankInfo bankInfo) {
        this.host = host;
        this.bankInfo = bankInfo;
    }

    public static BasePayDialog.DialogCallback create(PaymentFragment host, BankInfo bankInfo) {
        Object[] objArr = {host, bankInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "fd6404d0fbfb6af953d62cf4996fa2ac", 4611686018427387904L)) {
            // On this static path the receiver argument is null and the following flag is true,
            // unlike onCallback, which passes this and false. The dispatched result is cast to the
            // callback type before it is returned.
            return (BasePayDialog.DialogCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "fd6404d0fbfb6af953d62cf4996fa2ac");
        }
        return new BankDialogCallback(host, bankInfo);
    }

    @Override // com.meituan.android.paybase.dialog.BasePayDialog.DialogCallback
    public void onCallback(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "205a4872ab8c246ecfcea8f5903029c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "205a4872ab8c246ecfcea8f5903029c1");
        } else {
            PaymentFragment.onBankDialogCallback(this.host, this.bankInfo, dialog);
        }
    }
}

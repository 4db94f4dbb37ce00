/*
 * Connects a pay dialog button to PayActivity's static handleBankDialogClick. When the listener is
 * built, it captures the activity, a bank info object and a parameter map. On a click, onClick
 * passes those and the clicked dialog to the handler. The factory and onClick both check the
 * shared static quickRedirect first, so a patch can replace either step.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class BankDialogCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final PayActivity activity;
    /**
     * Captured at creation and passed on every click from this listener.
     */
    private final BankInfo bankInfo;
    /**
     * Holds the caller's map reference, not a copy, so entries changed after creation are what the
     * handler sees at click time.
     */
    private final HashMap params;

    public BankDialogCallback(PayActivity payActivity, BankInfo bankInfo, HashMap params) {
        this.activity = payActivity;
        this.bankInfo = bankInfo;
        this.params = params;
    }

    public static BasePayDialog.OnButtonClickListener createBankDialogCallback(PayActivity payActivity, BankInfo bankInfo, HashMap params) {
        Object[] args = {payActivity, bankInfo, params};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "f202add3a7f4a26d211e8ae1eac9e413", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "f202add3a7f4a26d211e8ae1eac9e413");
        }
        return new BankDialogCallback(payActivity, bankInfo, params);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "00d747189912519b9ca85f1a9ed01f57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "00d747189912519b9ca85f1a9ed01f57");
        } else {
            PayActivity.handleBankDialogClick(this.activity, this.bankInfo, this.params, dialog);
        }
    }
}

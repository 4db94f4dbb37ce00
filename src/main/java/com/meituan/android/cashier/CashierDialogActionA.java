/*
 * Turns a dialog action into a call to StandardCashier.dialogActionA, passing on the cashier
 * captured at construction and the dialog that fired. Each method first asks PatchProxy.isSupport
 * about the static quickRedirect hook. When it answers true, the arguments go to
 * PatchProxy.accessDispatch and the method returns without running its own body.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierDialogActionA implements BasePayDialog.OnDialogActionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once in the constructor and handed to every dialog action this instance receives.
     */
    private final StandardCashier cashier;

    public CashierDialogActionA(StandardCashier cashier) {
        this.cashier = cashier;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier) {
        Object[] objArr = {cashier};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // The static form of the hook check passes null as target and true as the static flag,
        // unlike the instance check in onDialogAction.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ed246080b89cdadda9373035be64b957", 4611686018427387904L)) {
            return (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ed246080b89cdadda9373035be64b957");
        }
        return new CashierDialogActionA(cashier);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "23ab3d72e93007e5c93e80f70942a3e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "23ab3d72e93007e5c93e80f70942a3e3");
            return;
        }
        StandardCashier.dialogActionA(cashier, dialog);
    }
}

/*
 * Routes a dialog callback to StandardCashier.dialogActionE, supplying the cashier stored at
 * construction and the dialog that fired. Both methods begin by asking PatchProxy.isSupport
 * whether the static quickRedirect hook handles them. If it does, PatchProxy.accessDispatch
 * receives the same argument array and the method ends without running its own code.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierDialogActionE implements BasePayDialog.OnDialogActionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held for the listener's lifetime and passed to the static handler on every action.
     */
    private final StandardCashier cashier;

    public CashierDialogActionE(StandardCashier cashier) {
        this.cashier = cashier;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier) {
        Object[] objArr = {cashier};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b94c3c0243aca42622e8a20540511c04", 4611686018427387904L)) {
            return (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b94c3c0243aca42622e8a20540511c04");
        }
        return new CashierDialogActionE(cashier);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Instance form of the hook check: this as target and false as the static flag.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d9b6106af207f7e0c3b1ade01898437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d9b6106af207f7e0c3b1ade01898437");
            return;
        }
        StandardCashier.dialogActionE(cashier, dialog);
    }
}

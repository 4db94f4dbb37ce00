/*
 * Lets a dialog's action reach StandardCashier.dialogActionD by holding the cashier and passing it
 * with the dialog when the callback fires. The factory and the callback both check
 * PatchProxy.isSupport against the static quickRedirect hook first. On a match, the call goes to
 * PatchProxy.accessDispatch and the normal path is skipped.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierDialogActionD implements BasePayDialog.OnDialogActionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed per instance; every action this listener handles targets this cashier.
     */
    private final StandardCashier cashier;

    public CashierDialogActionD(StandardCashier cashier) {
        this.cashier = cashier;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier) {
        Object[] objArr = {cashier};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Static form of the check: null target and true flag, since create has no instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "abd5c3cae8fc82322893551258966aa8", 4611686018427387904L)) {
            return (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "abd5c3cae8fc82322893551258966aa8");
        }
        return new CashierDialogActionD(cashier);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c735de1970d7d7c5f5f26b987d35f314", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c735de1970d7d7c5f5f26b987d35f314");
            return;
        }
        // The dialog that triggered the action is passed through unchanged with the stored
        // cashier.
        StandardCashier.dialogActionD(cashier, dialog);
    }
}

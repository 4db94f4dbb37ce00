/*
 * Bridges dialog callbacks to StandardCashier.dialogActionC. The listener stores one cashier and
 * passes it, along with the dialog that fired, on every action. Before either method runs its body
 * it checks PatchProxy.isSupport with the static quickRedirect hook. If the hook claims the call,
 * PatchProxy.accessDispatch runs in its place and the method returns at once.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierDialogActionC implements BasePayDialog.OnDialogActionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Captured at construction so that the static handler knows which cashier the dialog belongs
     * to.
     */
    private final StandardCashier cashier;

    public CashierDialogActionC(StandardCashier cashier) {
        this.cashier = cashier;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier) {
        Object[] objArr = {cashier};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "add4dc60690f758f9dd97b3b7d752f25", 4611686018427387904L)) {
            return (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "add4dc60690f758f9dd97b3b7d752f25");
        }
        return new CashierDialogActionC(cashier);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0e68034712acaa44a4b7b3cb728e351", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0e68034712acaa44a4b7b3cb728e351");
            // Returning here keeps the dispatched replacement and the normal handler from both
            // running.
            return;
        }
        StandardCashier.dialogActionC(cashier, dialog);
    }
}

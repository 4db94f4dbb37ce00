/*
 * Forwards a dialog action to StandardCashier.dialogActionB together with the cashier this
 * listener was built for. Both create and onDialogAction consult PatchProxy with the static
 * quickRedirect hook before doing anything. A positive answer hands their arguments to
 * PatchProxy.accessDispatch, and the original body is skipped.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierDialogActionB implements BasePayDialog.OnDialogActionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The only state this listener carries; each callback passes this same cashier to
     * StandardCashier.
     */
    private final StandardCashier cashier;

    public CashierDialogActionB(StandardCashier cashier) {
        this.cashier = cashier;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier) {
        Object[] objArr = {cashier};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When the hook claims the factory, its dispatched result is cast to the listener
        // interface and returned instead of a new instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ef1b085a828ba6c1b3b601a24353dbeb", 4611686018427387904L)) {
            return (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ef1b085a828ba6c1b3b601a24353dbeb");
        }
        return new CashierDialogActionB(cashier);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae5147c55d6d703da691e8f45b203d6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae5147c55d6d703da691e8f45b203d6b");
            return;
        }
        StandardCashier.dialogActionB(cashier, dialog);
    }
}

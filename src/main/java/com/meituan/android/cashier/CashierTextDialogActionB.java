/*
 * Pairs a cashier with a string and, when the dialog fires, forwards both together with the dialog
 * to StandardCashier.textDialogActionB. Before running, create and onDialogAction check
 * PatchProxy.isSupport against the static quickRedirect hook. On a match they pass their arguments
 * to PatchProxy.accessDispatch. The factory then returns the cast result, and the callback simply
 * returns.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierTextDialogActionB implements BasePayDialog.OnDialogActionListener {
    public static ChangeQuickRedirect quickRedirect;
    private final StandardCashier cashier;
    /**
     * Both fields are final, so each listener is tied to one cashier and one string for its whole
     * life.
     */
    private final String text;

    public CashierTextDialogActionB(StandardCashier cashier, String text) {
        this.cashier = cashier;
        this.text = text;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier, String text) {
        Object[] objArr = {cashier, text};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // The ternary either yields the dispatched listener or builds a new one from the two
        // arguments.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "313dc274f1c8c1cc3c69074886e21e48", 4611686018427387904L) ? (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "313dc274f1c8c1cc3c69074886e21e48") : new CashierTextDialogActionB(cashier, text);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8e859820e83f5a44438c3f11b07c1e02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8e859820e83f5a44438c3f11b07c1e02");
            return;
        }
        // Same shape as the A variant but calls textDialogActionB.
        StandardCashier.textDialogActionB(cashier, text, dialog);
    }
}

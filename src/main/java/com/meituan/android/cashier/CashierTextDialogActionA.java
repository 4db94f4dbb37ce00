/*
 * Binds a cashier and a string to a dialog callback so that, when the dialog acts,
 * StandardCashier.textDialogActionA gets the cashier, the string and the dialog. The factory and
 * onDialogAction each ask PatchProxy.isSupport about the static quickRedirect hook before running.
 * If it answers true, PatchProxy.accessDispatch takes the arguments and the method's own body does
 * not run.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierTextDialogActionA implements BasePayDialog.OnDialogActionListener {public static ChangeQuickRedirect quickRedirect;
    private final StandardCashier cashier;
    /**
     * Captured once and reused on every action; the listener never changes it.
     */
    private final String text;

    public CashierTextDialogActionA(StandardCashier cashier, String text) {
        this.cashier = cashier;
        this.text = text;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier, String text) {
        Object[] objArr = {cashier, text};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // The hook's argument array holds both cashier and text, so a dispatched replacement sees
        // the same inputs as the constructor.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2758eba737b0906fd140cd2856cfdea4", 4611686018427387904L) ? (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2758eba737b0906fd140cd2856cfdea4") : new CashierTextDialogActionA(cashier, text);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f14d4927ab820295ffe69ee3dabbc8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f14d4927ab820295ffe69ee3dabbc8c");
            return;
        }
        // The text travels between the cashier and the dialog in the handler's parameter list.
        StandardCashier.textDialogActionA(cashier, text, dialog);
    }
}

/*
 * Carries a cashier and a PopDetailInfo into a dialog callback and hands both, plus the firing
 * dialog, to StandardCashier.popDialogAction. Creation and the callback each check
 * PatchProxy.isSupport with the static quickRedirect hook first. When the hook claims them,
 * PatchProxy.accessDispatch runs instead: the factory returns its cast result, and the callback
 * returns with nothing more done.
 */
package com.meituan.android.cashier;

import android.app.Dialog;

import com.meituan.android.cashier.model.bean.PopDetailInfo;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierPopDialogAction implements BasePayDialog.OnDialogActionListener { public static ChangeQuickRedirect quickRedirect;
    private final StandardCashier cashier;
    /**
     * Stored as given; no check is made here, so whatever create received reaches popDialogAction
     * on each action.
     */
    private final PopDetailInfo popInfo;

    public CashierPopDialogAction(StandardCashier cashier, PopDetailInfo popInfo) {
        this.cashier = cashier;
        this.popInfo = popInfo;
    }

    public static BasePayDialog.OnDialogActionListener create(StandardCashier cashier, PopDetailInfo popInfo) {
        Object[] objArr = {cashier, popInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Single expression: the dispatched listener if the hook claims the call, otherwise a new
        // instance holding both arguments.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1c1906ba0bef68281fe38df408391e69", 4611686018427387904L) ? (BasePayDialog.OnDialogActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1c1906ba0bef68281fe38df408391e69") : new CashierPopDialogAction(cashier, popInfo);
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b4275f3c00ccd83d530cc1b53357dedd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b4275f3c00ccd83d530cc1b53357dedd");
            return;
        }
        // Argument order is cashier, popInfo, then dialog.
        StandardCashier.popDialogAction(cashier, popInfo, dialog);
    }
}

/*
 * Reopens the cashier page when a DialogHelper dialog is dismissed: create or the constructor
 * captures one HybridCashierActivity, and onDismiss hands it to the static showCashierPageFor. A
 * redirect found through PatchProxy.isSupport takes over the call, and then the local body does
 * not run.
 */
package com.meituan.android.hybridcashier;

import com.meituan.android.neohybrid.view.DialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CashierCloseListener implements DialogHelper.DismissCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HybridCashierActivity activity;

    public static DialogHelper.DismissCallback create(HybridCashierActivity hybridCashierActivity) {
        final ChangeQuickRedirect changeQuickRedirect = CashierCloseListener.changeQuickRedirect;
        Object[] objArr = {hybridCashierActivity};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1a329145d4f3e61034735f07bbf182dd", 4611686018427387904L)) {
            return (DialogHelper.DismissCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1a329145d4f3e61034735f07bbf182dd");
        }
        // Builds a new listener on every call, so each dialog gets its own callback bound to the
        // given activity.
        return new CashierCloseListener(hybridCashierActivity);
    }

    public CashierCloseListener(HybridCashierActivity hybridCashierActivity) {
        this.activity = hybridCashierActivity;
    }

    @Override
    public void onDismiss() {
        final ChangeQuickRedirect changeQuickRedirect = CashierCloseListener.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "32c8259824209f1213bac5f5914dd18c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "32c8259824209f1213bac5f5914dd18c");
            return;
        }
        // Runs on every dismissal, whatever closed the dialog, because the callback receives no
        // reason to tell the cases apart.
        HybridCashierActivity.showCashierPageFor(this.activity);
    }
}

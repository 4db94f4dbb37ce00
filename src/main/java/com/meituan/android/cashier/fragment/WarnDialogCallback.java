/*
 * Links the confirm button of a pay-type change warning dialog to
 * CashierFragment.onChangePayTypeWarnConfirm. It passes the fragment, the ChangePayTypeWarn
 * captured when it was built, and the confirmed dialog. Unlike PaymentWarnDialogCallback, it
 * carries no PaymentView, so the handler acts only on the warning.
 */
package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.ChangePayTypeWarn;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WarnDialogCallback implements BasePayDialog.OnConfirmListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CashierFragment fragment;
    /**
     * This is the warning shown in the dialog; it is kept so confirmation can act on the same
     * warning the user saw.
     */
    private final ChangePayTypeWarn warn;

    public WarnDialogCallback(CashierFragment fragment, ChangePayTypeWarn warn) {
        this.fragment = fragment;
        this.warn = warn;
    }

    public static BasePayDialog.OnConfirmListener create(CashierFragment fragment, ChangePayTypeWarn warn) {
        if (PatchProxy.isSupport(new Object[]{fragment, warn}, null, changeQuickRedirect, true, "8da9aec22b7aed5bd5ac5ca444ebe609", 4611686018427387904L)) {
            return (BasePayDialog.OnConfirmListener) PatchProxy.accessDispatch(new Object[]{fragment, warn}, null, changeQuickRedirect, true, "8da9aec22b7aed5bd5ac5ca444ebe609");
        }
        return new WarnDialogCallback(fragment, warn);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "f694d9fe1beaee85cd5445aaf795994b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "f694d9fe1beaee85cd5445aaf795994b");
            return;
        }
        // The fragment, the warning and the dialog go to the static handler in that order.
        CashierFragment.onChangePayTypeWarnConfirm(fragment, warn, dialog);
    }
}

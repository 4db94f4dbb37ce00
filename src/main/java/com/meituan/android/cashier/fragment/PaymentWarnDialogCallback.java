/*
 * Links the confirm button of a pay-type change warning dialog to
 * CashierFragment.onPaymentChangeWarnConfirm. It hands over the fragment, the ChangePayTypeWarn,
 * the PaymentView captured when it was built, and the dialog that was confirmed.
 * WarnDialogCallback does the same for CashierFragment.onChangePayTypeWarnConfirm but holds no
 * PaymentView.
 */
package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.ChangePayTypeWarn;
import com.meituan.android.pay.widget.view.payment.PaymentView;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentWarnDialogCallback implements BasePayDialog.OnConfirmListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CashierFragment fragment;
    private final ChangePayTypeWarn warn;
    /**
     * This is the payment row the warning concerns; it is stored only to be passed on when the
     * user confirms.
     */
    private final PaymentView payView;

    public PaymentWarnDialogCallback(CashierFragment fragment, ChangePayTypeWarn warn, PaymentView payView) {
        this.fragment = fragment;
        this.warn = warn;
        this.payView = payView;
    }

    public static BasePayDialog.OnConfirmListener create(CashierFragment fragment, ChangePayTypeWarn warn, PaymentView payView) {
        if (PatchProxy.isSupport(new Object[]{fragment, warn, payView}, null, changeQuickRedirect, true, "ad3bf70a5324dddf32807402149fff24", 4611686018427387904L)) {
            return (BasePayDialog.OnConfirmListener) PatchProxy.accessDispatch(new Object[]{fragment, warn, payView}, null, changeQuickRedirect, true, "ad3bf70a5324dddf32807402149fff24");
        }
        return new PaymentWarnDialogCallback(fragment, warn, payView);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5a99f539d88fdbb1463759e551cd2b4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5a99f539d88fdbb1463759e551cd2b4b");
            return;
        }
        // The dialog is passed last, so the static handler can close or inspect it after acting on
        // the warning.
        CashierFragment.onPaymentChangeWarnConfirm(fragment, warn, payView, dialog);
    }
}

/*
 * Connects a pay dialog button to PayActivity's static handleAlertDialogClick. When the listener
 * is built, it captures the activity, an alert page and a payment list page. On a click, onClick
 * passes all three together with the clicked dialog to the handler. The factory and onClick both
 * consult the shared static quickRedirect first, so a patch can take over either step.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.AlertPage;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AlertDialogCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final PayActivity activity;
    /**
     * Captured when the listener is created, so a click always reports this page even if the
     * activity has since moved to another one.
     */
    private final AlertPage alertPage;
    /**
     * Captured alongside the alert page and passed with it unchanged; it may be any value the
     * creator supplied.
     */
    private final MtPaymentListPage paymentListPage;

    public AlertDialogCallback(PayActivity payActivity, AlertPage alertPage, MtPaymentListPage paymentListPage) {
        this.activity = payActivity;
        this.alertPage = alertPage;
        this.paymentListPage = paymentListPage;
    }

    public static BasePayDialog.OnButtonClickListener createAlertDialogCallback(PayActivity payActivity, AlertPage alertPage, MtPaymentListPage paymentListPage) {
        Object[] args = {payActivity, alertPage, paymentListPage};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "bd1fc64d0d1584db646b3b12c81b053a", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "bd1fc64d0d1584db646b3b12c81b053a");
        }
        return new AlertDialogCallback(payActivity, alertPage, paymentListPage);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c458ec7d136ce02d03c22c7956d50252", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c458ec7d136ce02d03c22c7956d50252");
        } else {
            // The argument order is activity, alert page, payment list page, then dialog.
            PayActivity.handleAlertDialogClick(this.activity, this.alertPage, this.paymentListPage, dialog);
        }
    }
}

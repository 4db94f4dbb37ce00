/*
 * Forwards a BasePayDialog callback to PaymentFragment.handleDialogCallbackG, passing the captured
 * fragment and the dialog that fired. The PaymentDialogCallback classes lettered A to G differ
 * only in which static handler they call.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class PaymentDialogCallbackG implements BasePayDialog.DialogCallback {

    private final PaymentFragment paymentDetail;

    public PaymentDialogCallbackG(PaymentFragment paymentFragment) {
        this.paymentDetail = paymentFragment;
    }

    /**
     * Each call returns a new callback, typed only as the interface.
     */
    public static BasePayDialog.DialogCallback create(PaymentFragment paymentFragment) {
        return new PaymentDialogCallbackG(paymentFragment);
    }

    @Override
    public void onCallback(Dialog dialog) {
        PaymentFragment.handleDialogCallbackG(paymentDetail, dialog);
    }
}

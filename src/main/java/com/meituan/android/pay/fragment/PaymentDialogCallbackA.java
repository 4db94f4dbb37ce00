/*
 * Forwards a BasePayDialog callback to PaymentFragment.handleDialogCallbackA, passing the captured
 * fragment and the dialog that fired. The PaymentDialogCallback classes lettered A to G differ
 * only in which static handler they call.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class PaymentDialogCallbackA implements BasePayDialog.DialogCallback {

    private final PaymentFragment paymentDetail;

    public PaymentDialogCallbackA(PaymentFragment paymentFragment) {
        this.paymentDetail = paymentFragment;
    }

    /**
     * Each call returns a new callback, typed only as the interface.
     */
    public static BasePayDialog.DialogCallback create(PaymentFragment paymentFragment) {
        return new PaymentDialogCallbackA(paymentFragment);
    }

    @Override
    public void onCallback(Dialog dialog) {
        PaymentFragment.handleDialogCallbackA(paymentDetail, dialog);
    }
}

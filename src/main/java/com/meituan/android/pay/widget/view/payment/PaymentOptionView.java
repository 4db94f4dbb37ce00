/*
 * Callback taking the PayableItem of a changed payment selection.
 */
package com.meituan.android.pay.widget.view.payment;

public interface PaymentOptionView {
    void onPaymentChanged(PayableItem payableItem);
}

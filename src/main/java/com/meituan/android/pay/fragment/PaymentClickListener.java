/*
 * Ties a string value to a click: onClick passes the captured PaymentFragment, that value and the
 * clicked view to PaymentFragment.onValueClick.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

public final class PaymentClickListener implements View.OnClickListener {

    private final PaymentFragment paymentDetail;
    /**
     * Captured once at construction, so each distinct value needs its own listener instance.
     */
    private final String value;

    public PaymentClickListener(PaymentFragment paymentFragment, String value) {
        this.paymentDetail = paymentFragment;
        this.value = value;
    }

    public static View.OnClickListener create(PaymentFragment paymentFragment, String value) {
        return new PaymentClickListener(paymentFragment, value);
    }
    @Override
    public void onClick(View v) {
        PaymentFragment.onValueClick(paymentDetail, value, v);
    }
}

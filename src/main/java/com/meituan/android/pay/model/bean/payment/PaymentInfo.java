package com.meituan.android.pay.model.bean.payment;

/**
 * What describes a payment to the label and discount helpers; CombineLabelInfo adds to it.
 */
public interface PaymentInfo {
}

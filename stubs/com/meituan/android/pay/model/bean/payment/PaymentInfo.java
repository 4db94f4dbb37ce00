// Stands in for the pay SDK's payment bean package (com.meituan.android.pay.model.bean.payment), absent from the tree.
package com.meituan.android.pay.model.bean.payment;

/**
 * What describes a payment to the label and discount helpers; CombineLabelInfo adds to it.
 */
public interface PaymentInfo {
}

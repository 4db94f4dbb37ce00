// Stands in for the pay SDK's payment bean package (com.meituan.android.pay.model.bean.payment), absent from the tree.
package com.meituan.android.pay.model.bean.payment;

import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.utils.JsonBean;

/**
 * One part of a payment split between the balance and another option (a card, a new card).
 */
@JsonBean
public class BalanceCombinePayment extends Payment {
    private static final long serialVersionUID = 1L;
}

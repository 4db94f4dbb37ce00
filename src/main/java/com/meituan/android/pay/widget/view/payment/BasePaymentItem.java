package com.meituan.android.pay.widget.view.payment;

/**
 * A payable item that sits in a list of payment options and can be the selected one.
 */
public interface BasePaymentItem extends PayableItem {

    boolean isSelected();
}

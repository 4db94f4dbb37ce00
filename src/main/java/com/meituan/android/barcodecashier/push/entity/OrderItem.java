package com.meituan.android.barcodecashier.push.entity;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One amount line of an order pushed to the barcode cashier (total, amount to pay, a discount, the
 * pay type); OrderDetail holds them as they come.
 */
@JsonBean
public class OrderItem implements Serializable {
    private static final long serialVersionUID = 1L;
}

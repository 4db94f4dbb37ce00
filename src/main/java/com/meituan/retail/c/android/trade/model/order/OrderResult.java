/*
 * Carries only the order status code, read from the orderStatus JSON key.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付状态
 */
public class OrderResult implements Serializable {

    @SerializedName("orderStatus")
    public int status;

    public OrderResult() {
    }

}

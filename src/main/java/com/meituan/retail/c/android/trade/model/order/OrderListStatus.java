package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An order's state as its list row shows it. */
public class OrderListStatus implements Serializable {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("orderStatus")
    public int status;
    @SerializedName("listStatusView")
    public OrderInfo2.StatusView listStatusView;
}

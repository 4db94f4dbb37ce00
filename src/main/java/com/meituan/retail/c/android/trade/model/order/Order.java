package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** An order on its way: the rider's positions so far, the oldest first. */
public class Order implements Serializable {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("riderTraces")
    public List<RiderTrace> riderTraces;
    // The detail's map card: where the order goes
    @SerializedName("addressLatitude")
    public double addressLatitude;
    @SerializedName("addressLongitude")
    public double addressLongitude;
}

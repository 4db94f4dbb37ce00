package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A goods line of an order in the list: its sku, name, picture, count and price in cents. */
public class OrderItem implements Serializable {
    @SerializedName("skuId")
    public long skuId;
    @SerializedName("name")
    public String name;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("count")
    public int count;
    @SerializedName("price")
    public long price;
}

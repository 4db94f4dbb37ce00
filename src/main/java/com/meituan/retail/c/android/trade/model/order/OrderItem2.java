package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A line of an order's detail: the goods, how many, at what price; a voucher card is a store's voucher. */
public class OrderItem2 implements Serializable {
    @SerializedName("skuId")
    public long skuId;
    @SerializedName("name")
    public String skuName;
    @SerializedName("count")
    public int count;
    @SerializedName("price")
    public long price;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("voucherCard")
    private boolean voucherCard;

    public boolean isVoucherCard() {
        return voucherCard;
    }
}

package com.meituan.retail.c.android.trade.model.refund;

import com.google.gson.annotations.SerializedName;

/** One goods of a refund: which line of the order, its name, picture, price (cents) and how many. */
public class RefundGoodsItem {
    @SerializedName("itemKey")
    public String itemKey;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("price")
    public int price;
    @SerializedName("quantity")
    public int quantity;
}

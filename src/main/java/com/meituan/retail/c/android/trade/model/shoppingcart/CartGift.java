package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The gift the cart's goods earn, offered in the bar over the cart: its picture, text and the promotion giving it. */
public class CartGift implements Serializable {
    @SerializedName("pic")
    public String pic;
    @SerializedName("showMsg")
    public String showMsg;
    @SerializedName("skuId")
    public long skuId;
    @SerializedName("promotionId")
    public long promotionId;
    @SerializedName("promotionType")
    public int promotionType;
}

/*
 * One named price line from JSON: a numeric price, a preformatted priceString and an optional
 * subTitle.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠明细
 */
public class OrderPrice implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public long price;
    @SerializedName("priceString")
    public String priceString;
    @SerializedName("subTitle")
    public String subTitle;

    public OrderPrice() {
    }
}

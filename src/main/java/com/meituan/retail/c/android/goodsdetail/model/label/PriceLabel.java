/*
 * Price-mark settings read by Gson. isDisplay is accepted under either the "isDisplay" or the
 * "display" key, and priceColor is read from "finalPriceColor".
 */
package com.meituan.retail.c.android.goodsdetail.model.label;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PriceLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(alternate = {"display"}, value = "isDisplay")
    public boolean isDisplay;
    @SerializedName("finalPriceColor")
    public String priceColor;
}

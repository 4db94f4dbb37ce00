/*
 * Holds whether the price label shows and its text color; Gson fills isDisplay from either
 * "isDisplay" or "display", and priceColor from "finalPriceColor".
 */
package com.meituan.retail.c.android.trade.model.label;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PriceLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "isDisplay", alternate = {"display"})
    // 是否展示
    public boolean isDisplay;
    @SerializedName(value = "finalPriceColor")
    // 字体颜色
    public String priceColor;
}

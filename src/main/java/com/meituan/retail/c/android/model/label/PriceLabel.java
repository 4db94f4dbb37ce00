/*
 * Serializable price-label settings filled by Gson: whether the label shows, and which colour the
 * price uses.
 */
package com.meituan.retail.c.android.model.label;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PriceLabel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson reads this flag from either the "isDisplay" or the "display" key, and writes it back as
     * "isDisplay".
     */
    @SerializedName(alternate = {"display"}, value = "isDisplay")
    public boolean isDisplay;
    @SerializedName("finalPriceColor")
    public String priceColor; //价格颜色
}

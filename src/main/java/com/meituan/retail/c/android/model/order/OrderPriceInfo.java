/*
 * One row of the preview's price breakdown: a name, a preformatted price string, a font color
 * string, and a long price kept only under @Deprecated.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OrderPriceInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("name")
    public String name;

    @SerializedName("priceString")
    public String priceString;

    @Deprecated
    @SerializedName("price")
    public long price;

    @SerializedName("fontColor")
    public String color;
}

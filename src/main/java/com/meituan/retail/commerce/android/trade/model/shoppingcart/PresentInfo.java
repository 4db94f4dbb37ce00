/*
 * Gson-mapped gift entry for the cart: the gift's SKU, the promotion id and type behind it, a
 * picture, and a message to show. promotionId is a primitive long here, so an absent value reads
 * as 0, not null.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PresentInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("skuId")
    public long skuId;

    @SerializedName("promotionId")
    public long promotionId;

    @SerializedName("promotionType")
    public int promotionType;

    @SerializedName("pic")
    public String pic;

    @SerializedName("showMsg")
    public String showMsg;

}

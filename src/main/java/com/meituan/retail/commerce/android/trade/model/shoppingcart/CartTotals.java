/*
 * Gson-mapped cart totals: the count of items and the count of all items, the amount of the
 * selected items and the reduced amount. Each field is primitive, so a key missing from the JSON
 * reads as 0.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CartTotals {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("totalItemCounts")
    public int totalItemCounts;

    @SerializedName("allItemsCounts")
    public int allItemsCounts;

    //购物车总金额，即已选商品金额
    @SerializedName("totalAmount")
    public long totalAmount;

    @SerializedName("reducedAmount")
    public long reducedAmount;//优惠金额

}

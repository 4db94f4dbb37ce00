/*
 * Gson-mapped cart entry: a SKU id and a quantity string defaulting to empty.
 */
package com.meituan.retail.c.android.model.cart;

import com.google.gson.annotations.SerializedName;

public class CartItem {
    @SerializedName("skuId")
    public long skuId;

    @SerializedName("quantity")
    public String quantity = "";
}

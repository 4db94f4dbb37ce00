/*
 * Gson-mapped wrapper that carries only the per-SKU quantity list, under skuQtyList, the same key
 * CartServerData uses for its skuQuantityInfoList.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SkuQuantityParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("skuQtyList")
    public List<CartItem> skuQuantityInfoList;
}

/*
 * Gson-mapped packing fee for the cart, held both as a long amount and as a ready-made display
 * string.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PackingInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    //当前打包费金额
    @SerializedName("packingPrice")
    public long packingPrice;

    //当前打包费字符串
    @SerializedName("packingPriceStr")
    public String packingPriceStr;

}

/*
 * One page of GoodsItem entries read by Gson, with paging values limit, offset and total, a
 * strategy string and a ModuleTitleStyle header.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.ModuleTitleStyle;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class OftenBuyList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("limit")
    public int limit;

    @SerializedName("offset")
    public int offset;

    @SerializedName("strategy")
    public String strategy;

    @SerializedName("total")
    public int total;

    @SerializedName("moduleTitle")
    public ModuleTitleStyle moduleTitle;

    /**
     * Filled from the JSON key itemList, not oftenBuyList.
     */
    @SerializedName("itemList")
    public List<GoodsItem> oftenBuyList;
}

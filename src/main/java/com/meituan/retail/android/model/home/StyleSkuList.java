/*
 * Pairs a list of goods, read from the JSON key itemList, with a strategy string and a map of
 * styles keyed by string.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StyleSkuList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("itemList")
    public List<GoodsItem> skuList;

    @SerializedName("strategy")
    public String strategy;

    public Map<String, Style> styleMap;
}

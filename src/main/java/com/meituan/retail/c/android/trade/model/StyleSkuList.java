/*
 * Serializable Gson model for a list of GoodsItem read from itemList, a map of Style objects keyed
 * by string, and a strategy string. styleMap has no annotation, so Gson reads it from a key
 * spelled exactly styleMap.
 */
package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.trade.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StyleSkuList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * sku 列表
     */
    @SerializedName("itemList")
    public List<GoodsItem> skuList;
    /**
     * 动态标签信息
     */
    public Map<String, Style> styleMap;

    @SerializedName("strategy")
    public String strategy;

}

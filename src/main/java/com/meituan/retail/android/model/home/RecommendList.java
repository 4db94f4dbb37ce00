/*
 * Holds a page of recommended goods together with their style map, a total count, two strategy
 * strings and a request id, as parsed by Gson.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class RecommendList {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 推荐商品列表
     */
    public List<GoodsItem> itemList;

    public Map<String, Style> styleMap;

    @SerializedName("total")
    public int total;

    @SerializedName("strategy")
    public String strategy;

    /**
     * Gson builds this class through its implicit no-arg constructor, so the value stays "a" when
     * the response omits styleStrategy.
     */
    @SerializedName("styleStrategy")
    public String styleStrategy = "a";

    public String requestId;
}

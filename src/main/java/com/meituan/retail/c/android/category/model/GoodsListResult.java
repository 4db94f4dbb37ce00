package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A page of goods of a list: the goods, how many there are in all, their styles and the list's strategy. */
public class GoodsListResult implements Serializable {
    @SerializedName("itemList")
    public List<GoodsItem> itemList;
    @SerializedName("total")
    public int total;
    @SerializedName("styleMap")
    public Map<String, Style> styleMap;
    @SerializedName("strategy")
    public String strategy;

    /** Where the next page starts: after the goods held (the pages so far, merged). */
    public int newOffsetPosition() {
        return itemList == null ? 0 : itemList.size();
    }
}

/*
 * Plain Gson model of a goods list section: the items arrive under itemList, alongside limit,
 * offset and total values and a module title, each mapped by its @SerializedName key.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.ModuleTitle;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class OfenBuyList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("limit")
    public int limit;
    @SerializedName("moduleTitle")
    public ModuleTitle moduleTitle;
    /**
     * Receives the JSON itemList array, not a key named after the field.
     */
    @SerializedName("itemList")
    public List<GoodsItem> ofenBuyList;
    @SerializedName("offset")
    public int offset;
    @SerializedName("total")
    public int total;
}

/*
 * Holds the store category entries that Gson reads from the JSON key "poiCategories".
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.home.CategoryItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PoiCategory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("poiCategories")
    public List<CategoryItem> poiCategories;
}

/*
 * Wrapper for an array of CategoryItem nodes under poiCategories; it stays empty when the key is
 * missing.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PoiCategory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("poiCategories")
    public CategoryItem[] poiCategories = new CategoryItem[0];
}

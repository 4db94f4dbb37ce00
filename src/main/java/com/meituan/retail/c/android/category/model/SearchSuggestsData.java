/*
 * Gson model of search suggestions; suggests starts as an empty array, so JSON without that field
 * leaves it empty rather than null.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 商品搜索联想.
 */

public class SearchSuggestsData implements Serializable {
    //搜索联想词
    @SerializedName("suggests")
    public SearchSuggest[] suggests = new SearchSuggest[0];
    public static ChangeQuickRedirect changeQuickRedirect;
}

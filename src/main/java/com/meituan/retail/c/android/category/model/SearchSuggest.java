/*
 * Suggestion with the same searchText and showText fields as SearchHotWord but no poiId. Both
 * strings default to "".
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchSuggest implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("searchText")
    public String searchText = "";
    @SerializedName("showText")
    public String showText = "";
}

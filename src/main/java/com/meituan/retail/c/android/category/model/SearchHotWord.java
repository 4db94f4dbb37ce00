/*
 * Hot search entry with a poiId, a searchText and a showText. The two strings default to "" and
 * poiId to 0.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchHotWord implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("poiId")
    public int poiId;
    @SerializedName("searchText")
    public String searchText = "";
    @SerializedName("showText")
    public String showText = "";
}

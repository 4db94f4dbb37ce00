/*
 * Serializable search-tip entry whose fields Gson maps to the JSON keys named in the annotations;
 * the two text fields default to empty strings and poiId to zero.
 */
package com.meituan.retail.c.android.ui.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchTips implements Serializable {
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName("searchText")
    public String searchText = "";
    @SerializedName("showText")
    public String showText = "";
    @SerializedName("poiId")
    public int poiId;
}

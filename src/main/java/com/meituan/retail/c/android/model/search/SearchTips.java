/*
 * One search suggestion: search text, display text and a poi id. Both strings start as "", so keys
 * missing from the payload leave them empty rather than null.
 */
package com.meituan.retail.c.android.model.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchTips implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("searchText")
    public String searchText = "";

    @SerializedName("showText")
    public String showText = "";

    @SerializedName("poiId")
    public int poiId;
}

/*
 * Models one search suggestion as two strings, showText and searchText, which Gson fills from the
 * JSON keys of the same names.
 */
package com.meituan.retail.c.android.model.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 建议实体类
 *
 */
public class SearchSuggest implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("showText")
    public String showText;

    @SerializedName("searchText")
    public String searchText;
}

/*
 * Models one hot search word as a poiId plus two strings, showText and searchText, each filled by
 * Gson from the JSON key of the same name.
 */
package com.meituan.retail.c.android.model.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 热词实体类
 *
 */
public class SearchHotWord implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("poiId")
    public int poiId;

    @SerializedName("showText")
    public String showText;

    @SerializedName("searchText")
    public String searchText;
}

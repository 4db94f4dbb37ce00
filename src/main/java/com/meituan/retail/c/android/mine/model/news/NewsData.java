/*
 * Gson wrapper mapping the JSON array groups to mNewsItems, a list of NewsItem; an absent key
 * leaves it null.
 */
package com.meituan.retail.c.android.mine.model.news;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class NewsData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("groups")
    public List<NewsItem> mNewsItems;
}

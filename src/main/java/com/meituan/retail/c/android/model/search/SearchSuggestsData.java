/*
 * Wraps the suggests JSON array so Gson yields a list of SearchSuggest entries; when the key is
 * absent, the list stays null.
 */
package com.meituan.retail.c.android.model.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索首页建议数据实体类
 *
 */
public class SearchSuggestsData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 建议数组
     */
    @SerializedName("suggests")
    public List<SearchSuggest> suggests;
}

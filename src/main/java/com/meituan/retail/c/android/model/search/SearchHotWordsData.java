/*
 * Wraps the hotWords JSON array so Gson turns a response into a list of SearchHotWord entries; a
 * missing key leaves the list null.
 */
package com.meituan.retail.c.android.model.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索首页合并数据实体类
 *
 */
public class SearchHotWordsData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 热词数组
     */
    @SerializedName("hotWords")
    public List<SearchHotWord> hotWords;
}

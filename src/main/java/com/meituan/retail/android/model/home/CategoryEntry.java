/*
 * Holds one homepage category entry as parsed by Gson: its icon URL, display name, jump URL and
 * jump target type.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 首页 分类入口
 */
public class CategoryEntry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 入口图标URL
     */
    @SerializedName("iconUrl")
    public String iconUrl;

    /**
     * 入口名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 跳转URL
     */
    @SerializedName("jumpUrl")
    public String jumpUrl;

    /**
     * Boxed Integer, so it stays null when the response omits the key, where a primitive int would
     * read as 0.
     */
    @SerializedName("jumpTargetType")
    public Integer jumpTargetType;
}

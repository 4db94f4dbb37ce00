/*
 * Serializable Gson model for a welfare entry: a title, its link, and an enable switch read as an
 * int from JSON.
 */
package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CouponDescription implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 福利标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 福利链接
     */
    @SerializedName("url")
    public String url;

    /**
     * 福利标题 开关
     */
    @SerializedName("enable")
    public int enable;
}

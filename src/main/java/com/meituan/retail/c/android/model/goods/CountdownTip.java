/*
 * Content of a countdown tip dialog as read by Gson: a title, a subtitle, a right-hand text, an
 * iretail string, and the length of the countdown in whole seconds.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 倒计时提示弹窗，实体类
 */
public class CountdownTip {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("iretail")
    public String iretail;

    @SerializedName("title")
    public String title;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("rightText")
    public String rightText;

    /**
     * 以秒为单位并由此显示倒计时
     */
    @SerializedName("seconds")
    public int seconds;
}

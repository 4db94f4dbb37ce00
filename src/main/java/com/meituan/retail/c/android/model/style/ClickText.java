/*
 * Tappable text: the text itself, a style id, an iretail link for the tap and an icon URL. All are
 * strings and stay null when their JSON keys are absent.
 */
package com.meituan.retail.c.android.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 可以点击，并跳转的文字
 */
public class ClickText implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("text")
    public String text;

    // 风格ID
    @SerializedName("styleId")
    public String styleId;

    // 点击后iretail协议
    @SerializedName("iretail")
    public String iretail;

    // icon地址（比如竖向向右的箭头）
    @SerializedName("iconUrl")
    public String iconUrl;
}

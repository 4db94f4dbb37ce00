/*
 * Gson model for a user tip: the JSON keys expireSecond, link, style and tip fill the same-named
 * fields, and missing keys leave 0 or null.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;

public class UserTip {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("expireSecond")
    public int expireSecond;

    @SerializedName("link")
    public String link;

    @SerializedName("style")
    public Style style;

    @SerializedName("tip")
    public String tip;
}

/*
 * Serializable Gson model for a piece of clickable text, holding the text, a style id and an
 * iretail value, each read from the JSON key of the same name.
 */
package com.meituan.retail.c.android.trade.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ClickText implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("iretail")
    public String iretail;
    @SerializedName("styleId")
    public String styleId;
    @SerializedName("text")
    public String text;
}

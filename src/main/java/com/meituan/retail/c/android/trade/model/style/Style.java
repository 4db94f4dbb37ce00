/*
 * Serializable Gson model of visual style values: background color, border color, text color and
 * text decoration. Each is kept as the raw string from its JSON key and is not parsed or checked
 * here.
 */
package com.meituan.retail.c.android.trade.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Style implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    @SerializedName("backgroundColor")
    public String backgroundColor;
    @SerializedName("borderColor")
    public String borderColor;
    @SerializedName("color")
    public String color;
    @SerializedName("textDecoration")
    public String textDecoration;

}

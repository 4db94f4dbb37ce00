/*
 * Serializable Gson model of a button's state read from JSON: whether it is enabled, an integer
 * status code, a style id and its label text.
 */
package com.meituan.retail.c.android.trade.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StyleButton implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    @SerializedName("enable")
    public boolean enable;
    @SerializedName("status")
    public int status;
    @SerializedName("styleId")
    public String styleId;
    @SerializedName("text")
    public String text;

}

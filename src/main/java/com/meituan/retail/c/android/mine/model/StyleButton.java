/*
 * Serializable button description whose status, text, styleId and enable fields Gson reads from
 * the JSON keys of the same names.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StyleButton implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID lets Java-serialized instances stay readable across builds while
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("status")
    public int status;
    @SerializedName("text")
    public String text;
    @SerializedName("styleId")
    public String styleId;
    @SerializedName("enable")
    public boolean enable;
}

package com.meituan.retail.c.android.model.style;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The title of a list module with its text style.
 */
public class ModuleTitleStyle implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("style")
    public Style style;
}

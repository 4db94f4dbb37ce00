package com.meituan.retail.c.android.model.style;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The title of a list module, as the server sends it.
 */
public class ModuleTitle implements Serializable {
    @SerializedName("text")
    public String text;
}

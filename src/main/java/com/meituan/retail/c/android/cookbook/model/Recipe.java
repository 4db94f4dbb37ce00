package com.meituan.retail.c.android.cookbook.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;

import java.io.Serializable;

/** A recipe of the store's cookbook: its id and its styled name. */
public class Recipe implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public StyleText name;
}

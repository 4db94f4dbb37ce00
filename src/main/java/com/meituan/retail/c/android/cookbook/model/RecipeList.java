package com.meituan.retail.c.android.cookbook.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The store's recipes (of a tag): the list's title, its styles and the recipes. */
public class RecipeList implements Serializable {
    @SerializedName("title")
    public StyleText title;
    @SerializedName("styleMap")
    public Map<String, Style> styleMap;
    @SerializedName("recipes")
    public List<Recipe> recipes;
}

/*
 * Option read through Gson with id, name, type, flag and a list of sku ids; TYPE_ALL and
 * TYPE_OTHER name two type values. skuIdList has no default and is null when the JSON omits it.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class CategoryOptionItem implements Serializable {
    public static final int TYPE_ALL = 1;
    public static final int TYPE_OTHER = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("flag")
    public int flag;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("skuIdList")
    public List<Long> skuIdList;
    @SerializedName("type")
    public int type;
}

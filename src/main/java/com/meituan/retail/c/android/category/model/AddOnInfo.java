package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What an add-on list needs to know: its title, the description lines (HTML), the rules, the
 * price still missing (diffPrice) and the top of the price tiers (addOnMaxPrice, 0 for none).
 */
public class AddOnInfo implements Serializable {
    private static final long serialVersionUID = 1;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public List<String> desc;
    @SerializedName("addOnRules")
    public List<String> addOnRules;
    @SerializedName("diffPrice")
    public long diffPrice;
    @SerializedName("addOnMaxPrice")
    public long addOnMaxPrice;
}

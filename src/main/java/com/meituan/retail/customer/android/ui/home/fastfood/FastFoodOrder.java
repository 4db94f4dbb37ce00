/*
 * Gson-mapped order: its dish list, the pickup code shown as the row number, and the link that a
 * tap on the row opens.
 */
package com.meituan.retail.customer.android.ui.home.fastfood;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FastFoodOrder {
    @SerializedName("items")
    public List<FastFoodItem> items;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("pickupCode")
    public String pickupCode;
}

/*
 * Gson-mapped record for one dish in an order; the list rows read its status code, status text,
 * stall name and both name parts.
 */
package com.meituan.retail.customer.android.ui.home.fastfood;

import com.google.gson.annotations.SerializedName;

public class FastFoodItem {
    @SerializedName("cookingName")
    public String cookingName;
    @SerializedName("deviceStallName")
    public String deviceStallName;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("status")
    public int status;
    @SerializedName("statusString")
    public String statusString;
}

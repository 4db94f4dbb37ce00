/*
 * Gson-mapped top-level response holding the order list that the home layout renders.
 */
package com.meituan.retail.customer.android.ui.home.fastfood;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FastFoodResponse {
    @SerializedName("orderInfos")
    public List<FastFoodOrder> orderInfos;
}

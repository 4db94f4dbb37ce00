/*
 * Gson model for one strategy reply; ABTestManager stores only name.
 */
package com.meituan.retail.c.android.model.abtest;

import com.google.gson.annotations.SerializedName;

public class StrategyItem {
    @SerializedName("name")
    public String name;
    @SerializedName("ratio")
    public String ratio;
}

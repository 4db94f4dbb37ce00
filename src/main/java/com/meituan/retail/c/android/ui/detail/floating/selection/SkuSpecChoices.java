/*
 * Serializable pair of an attribute id and its chosen value, filled by Gson from the JSON keys
 * attrId and attrValue.
 */
package com.meituan.retail.c.android.ui.detail.floating.selection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkuSpecChoices implements Serializable {

    @SerializedName("attrId")
    public long attrId;
    @SerializedName("attrValue")
    public String attrValue;

}

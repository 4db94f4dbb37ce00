/*
 * Wraps the shopping bag entries that Gson reads from the JSON key "shoppingBagVOList".
 */
package com.meituan.retail.c.android.model.blg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BlgBagData implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("shoppingBagVOList")
    public List<BlgBagItem> blgCartItems;
}

/*
 * Carries the bag items read from the "shoppingBagVOList" key into blgCartItems; the list stays
 * null when the key is missing.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.blg.BlgBagItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BlgBagData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "shoppingBagVOList")
    public List<BlgBagItem> blgCartItems;
}

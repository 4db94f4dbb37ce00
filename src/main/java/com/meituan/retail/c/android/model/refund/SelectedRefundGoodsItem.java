/*
 * Carries one chosen refund line as an item key and a quantity. It has no getters, so Gson or Java
 * serialization reads its fields directly. Lists of these fill the items of
 * SelectedRefundGoodsListInfo.
 */
package com.meituan.retail.c.android.model.refund;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SelectedRefundGoodsItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6948920141092735432L;
    @SerializedName("itemKey")
    private String itemKey;
    @SerializedName("quantity")
    private int quantity;

    public SelectedRefundGoodsItem(String itemKey, int quantity) {
        this.itemKey = itemKey;
        this.quantity = quantity;
    }
}

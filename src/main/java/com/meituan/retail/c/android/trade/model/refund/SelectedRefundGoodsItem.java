/*
 * Request entry naming one goods line to refund by itemKey and quantity. Gson serializes it, and
 * serialVersionUID fixes its Java serialized form.
 */
package com.meituan.retail.c.android.trade.model.refund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectedRefundGoodsItem implements Serializable {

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

/*
 * Refund selection payload for one order, which Gson serializes as orderId plus an items array of
 * SelectedRefundGoodsItem entries. It has no setters, so both values are fixed at construction.
 */
package com.meituan.retail.c.android.trade.model.refund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelectedRefundGoodsListInfo implements Serializable {

    private static final long serialVersionUID = 8313364377997076537L;

    @SerializedName("orderId")
    private long orderId;

    @SerializedName("items")
    private List<SelectedRefundGoodsItem> goodsList;

    public SelectedRefundGoodsListInfo(long orderId, List<SelectedRefundGoodsItem> goodsList) {

        this.orderId = orderId;
        // The list is stored as passed, not copied, so later changes made through the caller's
        // reference show up here.
        this.goodsList = goodsList;
    }

    public long getOrderId() {
        return orderId;
    }

    public List<SelectedRefundGoodsItem> getGoodsList() {
        return goodsList;
    }
}

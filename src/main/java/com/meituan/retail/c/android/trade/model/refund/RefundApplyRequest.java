package com.meituan.retail.c.android.trade.model.refund;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A refund as it is sent: the order's chosen goods, the reason, the description and the photos' links. */
public class RefundApplyRequest {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("items")
    public List<SelectedRefundGoodsItem> items;
    @SerializedName("reason")
    public String reason;
    @SerializedName("description")
    public String description;
    @SerializedName("photos")
    public List<String> photos;
}

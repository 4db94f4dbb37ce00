package com.meituan.retail.c.android.trade.model.refund;

import com.google.gson.annotations.SerializedName;

/** The refund the backend made: its id and the link of its detail. */
public class RefundResult {
    @SerializedName("refundId")
    public long refundId;
    @SerializedName("refundDetailUrl")
    public String refundDetailUrl;
}

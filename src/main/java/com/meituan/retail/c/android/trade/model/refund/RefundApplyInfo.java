package com.meituan.retail.c.android.trade.model.refund;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's price of a refund of the chosen goods: the goods, the delivery fee refunded with
 * them, the total (cents), a note on the amount and the reasons a user may give.
 */
public class RefundApplyInfo {
    /** Rows the goods list shows while collapsed. */
    private static final int MIN_DISPLAYED_GOODS_COUNT = 2;

    @SerializedName("goodsList")
    public List<RefundGoodsItem> goodsList;
    @SerializedName("deliveryPrice")
    public int deliveryPrice;
    @SerializedName("totalPrice")
    public int totalPrice;
    @SerializedName("refundAmountDesc")
    public String refundAmountDesc;
    @SerializedName("reasons")
    public List<String> reasons;

    /** The goods in the order the backend gave them. */
    public List<RefundGoodsItem> getOrderedGoodsItems() {
        return goodsList == null ? new ArrayList<>() : goodsList;
    }

    public int getMinDisplayedGoodsCount() {
        return MIN_DISPLAYED_GOODS_COUNT;
    }

    /** Only a list longer than its collapsed rows can open and close. */
    public boolean expandOrCollapseGoodsListEnabled() {
        return getOrderedGoodsItems().size() > MIN_DISPLAYED_GOODS_COUNT;
    }

    public List<String> getReasons() {
        return reasons == null ? new ArrayList<>() : reasons;
    }
}

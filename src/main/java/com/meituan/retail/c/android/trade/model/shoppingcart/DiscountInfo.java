package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** What the cart saves: the total in cents and each saving. */
public class DiscountInfo implements Serializable {
    @SerializedName("totalDiscount")
    public long totalDiscount;
    @SerializedName("discountDetails")
    public List<DiscountDetail> discountDetails;

    /** One saving. */
    public static class DiscountDetail implements Serializable {
        @SerializedName("desc")
        public String desc;
        @SerializedName("amount")
        public long amount;
    }
}

/*
 * Holds a discount total and its breakdown as OrderPrice lines; the list getter passes them
 * through CollectionUtils.nonNull.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/** 优惠明细 */
public class PreviewDiscount implements Serializable {
    @SerializedName("discountDetails")
    private List<OrderPrice> items;
    /**
     * Read from totalDiscount as given, not summed from the items.
     */
    @SerializedName("totalDiscount")
    public long total;

    public PreviewDiscount() {
    }

    public List<OrderPrice> getDiscountItems() {
        return CollectionUtils.nonNull(items);
    }

}

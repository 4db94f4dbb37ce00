/*
 * A price line that adds a deliveryPriceType code, with PRICE_TYPE_TOTAL and PRICE_TYPE_DETAIL as
 * named values.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * 费用预览数据
 */
public class PreviewPrice extends OrderPrice {

    public static final int PRICE_TYPE_DETAIL = 2;
    public static final int PRICE_TYPE_TOTAL = 1;

    @SerializedName("deliveryPriceType")
    public int type;

    public PreviewPrice() {
    }

}

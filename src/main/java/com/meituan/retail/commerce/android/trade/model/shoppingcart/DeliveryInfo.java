/*
 * Gson-mapped delivery details for the cart: a shipping-fee display string, a long price
 * threshold, and a style. The nested classes only shape that JSON: DeliveryStyle pairs a
 * description with a DeliveryLink under urlStyle, and the link carries its text and URL.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class DeliveryInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class DeliveryStyle {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("desc")
        public String desc;


        @SerializedName("urlStyle")
        public DeliveryLink urlStyle;

    }

    public static class DeliveryLink {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("text")
        public String text;

        @SerializedName("url")
        public String url;
    }

    @SerializedName("shippingFeeStr")
    public String shippingFeeStr;

    /**
     * Primitive long, so a response without this key reads as a threshold of 0.
     */
    @SerializedName("deliveryPriceThreshold")
    public long deliveryPriceThreshold;

    @SerializedName("deliveryStyle")
    public DeliveryStyle deliveryStyle;
}

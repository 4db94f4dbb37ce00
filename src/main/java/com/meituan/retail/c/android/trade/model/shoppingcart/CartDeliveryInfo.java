package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.trade.model.StyleInfo;

import java.io.Serializable;

/** The store's delivery terms for the cart: the least amount it delivers and the tip about free delivery. */
public class CartDeliveryInfo implements Serializable {
    /** In cents. */
    @SerializedName("deliveryPriceThreshold")
    public long deliveryPriceThreshold;
    @SerializedName("deliveryStyle")
    public DeliveryStyle deliveryStyle;

    /** The tip (HTML allowed) and the add-on link. */
    public static class DeliveryStyle implements Serializable {
        @SerializedName("desc")
        public String desc;
        @SerializedName("urlStyle")
        public StyleInfo.UrlStyle urlStyle;
    }
}

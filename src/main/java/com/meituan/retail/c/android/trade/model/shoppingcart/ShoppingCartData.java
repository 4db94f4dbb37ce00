package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The cart as the cart page shows it: its groups of goods, its notices and its totals (the backend's cart answer). */
public class ShoppingCartData implements Serializable {
    @SerializedName("pushMsg")
    public PushMsg pushMsg;
    @SerializedName("cartItems")
    public List<CartGroup> cartItems;
    @SerializedName("presentInfo")
    public CartGift presentInfo;
    @SerializedName("popUpMsgs")
    public List<CartDialogData> dialogDataList;
    @SerializedName("discountInfoV2")
    public DiscountInfo discountInfo;
    @SerializedName("catDeliveryInfo")
    public CartDeliveryInfo catDeliveryInfo;
    /** The selected goods' amount in cents. */
    @SerializedName("totalAmount")
    public long totalAmount;
    @SerializedName("totalItemCounts")
    public int totalItemCounts;
}

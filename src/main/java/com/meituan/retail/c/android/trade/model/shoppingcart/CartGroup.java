package com.meituan.retail.c.android.trade.model.shoppingcart;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.trade.model.StyleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the cart: entryType 1/10 plain goods, 4 a store's goods, 2/3 a promotion with its
 * header and gifts, 11 goods that can't be bought now.
 */
public class CartGroup implements Serializable {
    @SerializedName("entryType")
    public int entryType;
    @SerializedName("title")
    public String title;
    @SerializedName("backgroundColor")
    public String backgroundColor;
    /** The promotion's rule and the link to add more. */
    @SerializedName("heapStyle")
    public StyleInfo heapStyle;
    @SerializedName("baseItems")
    public List<CartItem> baseItems;
    @SerializedName("giftItems")
    public List<CartItem> giftItems;

    /** The group's background, white when the backend gives none. */
    public String getBackgroundColor() {
        return TextUtils.isEmpty(backgroundColor) ? "#FFFFFF" : backgroundColor;
    }
}

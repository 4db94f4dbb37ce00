package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.trade.model.label.ShoppingCartLabel;

import java.io.Serializable;

/** A goods row of the cart. */
public class CartItem implements Serializable {
    @SerializedName("skuId")
    public long skuId;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("entryType")
    public int entryType;
    @SerializedName("title")
    public String title;
    @SerializedName("picture")
    public String picture;
    @SerializedName("spec")
    public String spec;
    /** Price of one in cents. */
    @SerializedName("price")
    public long price;
    @SerializedName("quantity")
    public String quantity;
    @SerializedName("selected")
    public boolean selected;
    /** False when the count is at its least (the minus button is off). */
    @SerializedName("canReduce")
    public boolean canReduce = true;
    @SerializedName("canIncrease")
    public boolean canIncrease = true;
    /** Why the goods can't be bought (invalid rows). */
    @SerializedName("invalidReason")
    public String invalidReason;
    @SerializedName("itemStyle")
    public ShoppingCartLabel itemStyle;
    /** The gift that comes with the goods. */
    @SerializedName("gift")
    public CartItem gift;
    @SerializedName("processingServiceInfo")
    public ProcessingServiceInfo processingServiceInfo;
    /** Set by the page: 1 goods, 2 gift, 4 another store's invalid goods. */
    public transient int typeStyle;
    /** Set by the page: whether a divider is drawn above the row. */
    public transient boolean needLine = true;

    /** The processing services the goods is sold with. */
    public static class ProcessingServiceInfo implements Serializable {
        @SerializedName("processingServiceList")
        public java.util.List<ProcessingServiceItem> processingServiceList;
    }
}

/*
 * Filter options: a list of price ranges and a list of sift groups. Each group pairs a ScreenItem
 * with an array of Radio entries that carry enabled and selected flags and a Meta. Meta and
 * ScreenItem have the same three fields. All arrays start empty and nested objects start non-null.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MultiOptInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("priceItems")
    public Price[] priceList = new Price[0];
    @SerializedName("siftItems")
    public Sift[] siftList = new Sift[0];

    public static class Meta implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("itemId")
        public int itemId;
        @SerializedName("itemType")
        public int itemType;
        @SerializedName("itemValue")
        public String itemValue = "";
    }

    public static class Price implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The bounds are int here, while AggregationItemList.PriceItem holds them as long.
         */
        @SerializedName("highPrice")
        public int highPrice;
        @SerializedName("lowPrice")
        public int lowPrice;
    }

    public static class Radio implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("enabled")
        public boolean enabled;
        @SerializedName("meta")
        public Meta meta = new Meta();
        @SerializedName("selected")
        public boolean selected;
    }

    /**
     * Unlike the other nested types, Sift is not static, so code outside MultiOptInfo needs an
     * enclosing instance to construct one.
     */
    public class Sift implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("radioList")
        public Radio[] radioList = new Radio[0];
        @SerializedName("screenItem")
        public ScreenItem screenItem = new ScreenItem();
    }

    public static class ScreenItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("itemId")
        public int itemId;
        @SerializedName("itemType")
        public int itemType;
        @SerializedName("itemValue")
        public String itemValue = "";
    }
}

/*
 * Plain data classes describing filter choices, filled by Gson and Serializable, with no behaviour
 * of their own. The top level carries price ranges, second-level items and groups of options. Each
 * group, a Sift, pairs a header ScreenItem with Radio options. Each Radio wraps a Meta and has its
 * own enabled and selected flags.
 */
package com.meituan.retail.c.android.ui.multiopt;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MultiOptInfo implements Serializable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The same "priceItems" key is read here as a list of int-bounded Price objects, while
     * AggregationItemList reads it as one PriceItem with long bounds.
     */
    @SerializedName("priceItems")
    public List<Price> priceList;
    @SerializedName("secondLevelSiftItems")
    public List<SecondLevelSiftItem> secondLevelSiftItems;
    @SerializedName("siftItems")
    public List<Sift> siftList;

    public static class Meta implements Serializable {
        public static ChangeQuickRedirect patchRedirect;
        @SerializedName("itemId")
        public int itemId;
        @SerializedName("itemType")
        public int itemType;
        @SerializedName("itemValue")
        public String itemValue;
    }

    /**
     * enabled and selected are separate flags, both false unless the JSON sets them.
     */
    public static class Radio implements Serializable {
        public static ChangeQuickRedirect patchRedirect;
        @SerializedName("enabled")
        public boolean enabled;
        @SerializedName("meta")
        public Meta meta;

        @SerializedName("selected")
        public boolean selected;
    }

    public static class ScreenItem implements Serializable {
        public static ChangeQuickRedirect patchRedirect;
        @SerializedName("itemId")
        public int itemId;
        @SerializedName("itemType")
        public int itemType;
        @SerializedName("itemValue")
        public String itemValue;
    }

    public static class Sift implements Serializable {
        public static ChangeQuickRedirect patchRedirect;
        @SerializedName("radioList")
        public List<Radio> radioList;
        @SerializedName("screenItem")
        public ScreenItem screenItem;
    }

    public static class Price implements Serializable {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The bounds default to 0, not the -1 that AggregationItemList.PriceItem uses for an unset
         * bound.
         */
        @SerializedName("highPrice")
        public int highPrice;
        @SerializedName("lowPrice")
        public int lowPrice;
    }

    public static class SecondLevelSiftItem implements Serializable {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * This itemId is a long, while the itemId in Meta and ScreenItem is an int.
         */
        @SerializedName("itemId")
        public long itemId;

        @SerializedName("itemType")
        public int itemType;

        @SerializedName("itemValue")
        public String itemValue;

        /**
         * The group id and value travel with each item, so a flat list can still be split into
         * groups.
         */
        @SerializedName("itemGroupValue")
        public String itemGroupValue;

        @SerializedName("itemGroupId")
        public long itemGroupId;
    }
}

/*
 * Describes the filter options offered for a listing as a model mapped from JSON by Gson: a list
 * of sift groups, a list of price ranges and a list of second-level sift items. Each sift group
 * pairs one ScreenItem header block with a list of Radio options. Each Radio carries its selected
 * and enabled flags plus a Meta holding an id, a type and a display value. No class here declares
 * a constructor, so any list or object absent from the JSON stays null and numeric fields stay 0.
 */
package com.meituan.retail.c.android.trade.model.multiopt;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MultiOptInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 筛选列表
     */
    @SerializedName("siftItems")
    public List<Sift> siftList;

    /**
     * 价格列表
     */
    @SerializedName("priceItems")
    public List<Price> priceList;

    /**
     * 二级 筛选类型
     */
    @SerializedName("secondLevelSiftItems")
    public List<SecondLevelSiftItem> secondLevelSiftItems;

    /**
     * 筛选 entity
     */
    public static class Sift implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 筛选助手块
         */
        @SerializedName("screenItem")
        public ScreenItem screenItem;

        /**
         * 单选列表
         */
        @SerializedName("radioList")
        public List<Radio> radioList;

    }

    /**
     * 价格 entity
     */
    public static class Price implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 最小值
         */
        @SerializedName("lowPrice")
        public int lowPrice;

        /**
         * 最大值
         */
        @SerializedName("highPrice")
        public int highPrice;

    }


    /**
     * "screenItem"  筛选助手块信息 entity
     */
    public static class ScreenItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("itemId") public int itemId;

        @SerializedName("itemType") public int itemType;

        @SerializedName("itemValue") public String itemValue;

    }

    /**
     * "radioList" 单选 entity
     */
    public static class Radio implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both flags default to false when the JSON omits them.
         */
        @SerializedName("selected") public boolean selected;

        @SerializedName("enabled") public boolean enabled;

        @SerializedName("meta") public Meta meta;
    }

    /**
     * "meta" 聚合entity
     */
    public static class Meta implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("itemValue") public String itemValue;

        @SerializedName("itemId") public int itemId;

        @SerializedName("itemType") public int itemType;

    }


    /**
     * 二级 筛选类型
     */
    public static class SecondLevelSiftItem implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * itemId and itemGroupId are long here, while ScreenItem and Meta hold itemId as int, so
         * ids from these classes need a range check before being mixed.
         */
        @SerializedName("itemId")
        public long itemId;

        @SerializedName("itemType")
        public int itemType;

        @SerializedName("itemValue")
        public String itemValue;

        /**
         * Pairs a group id with its display text, in the same way itemId pairs with itemValue.
         */
        @SerializedName("itemGroupId")
        public long itemGroupId;

        @SerializedName("itemGroupValue")
        public String itemGroupValue;

    }


}

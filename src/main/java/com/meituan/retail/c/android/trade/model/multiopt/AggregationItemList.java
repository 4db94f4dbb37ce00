/*
 * Holds the aggregation filter state as a model mapped from JSON by Gson: one price range plus a
 * list of items, each listing point entries that have an id and a type. The outer constructor
 * fills both fields with empty defaults. isAggregationItemListEnable reads those fields to decide
 * whether any aggregation filter is in effect, and hands the range test to a private helper. The
 * outer constructor and the static check first ask PatchProxy.isSupport; when it answers true,
 * they pass the call to PatchProxy.accessDispatch and skip their own body.
 */
package com.meituan.retail.c.android.trade.model.multiopt;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AggregationItemList implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 聚合items的价格区间
     */
    @SerializedName("priceItems")
    public PriceItem priceItem;

    /**
     * 聚合对象列表
     */
    @SerializedName("aggregationItemList")
    public List<Item> aggregationItemList;

    public AggregationItemList() {
        // When PatchProxy takes over, the else branch is skipped and both fields stay null. The
        // enable check tests each of them for null, so that case reads as disabled.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "154cf86aea4410801a0a8957b136d78a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "154cf86aea4410801a0a8957b136d78a", new Class[0], Void.TYPE);
        } else {
            priceItem = new PriceItem();
            aggregationItemList = new ArrayList();
        }
    }

    /**
     * A null argument returns false. Example: the default priceItem (-1/-1) with an empty list
     * gives false; the same range with one Item gives true; an empty list with lowPrice 0 and
     * highPrice 100 gives true.
     */
    public static boolean isAggregationItemListEnable(AggregationItemList aggregationItemList) {
        if (PatchProxy.isSupport(new Object[]{aggregationItemList}, null, changeQuickRedirect, true,
                "f9f1104bbc9699e0c8ee2977934334fe", 4611686018427387904L, new Class[]{AggregationItemList.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[]{aggregationItemList}, null, changeQuickRedirect, true,
                            "f9f1104bbc9699e0c8ee2977934334fe", new Class[]{AggregationItemList.class},
                            Boolean.TYPE));
        }
        // enabled when either a price range is set or there are aggregation items
        return aggregationItemList != null && (isAggregationItemListEnableWithPriceItem(
                aggregationItemList.priceItem)
                || (aggregationItemList.aggregationItemList != null && aggregationItemList.aggregationItemList.size() != 0));
    }

    /**
     * A range counts as set unless both bounds are 0 or unset (-1); the default -1/-1 counts as
     * not set, while 0/100 counts as set.
     */
    private static boolean isAggregationItemListEnableWithPriceItem(PriceItem priceItem) {
        // One positive bound is enough. High 50 with low -1 passes, and so does low 20 with high
        // 0; a null range counts as not set.
        if (priceItem == null || (priceItem.highPrice <= 0 && priceItem.lowPrice <= 0)) {
            return false;
        }
        return true;
    }


    /**
     * 聚合对象 对应多个 SKU
     */
    public static class Item implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 当前选中的点
         */
        @SerializedName("item")
        public int optId;

        /**
         * 点列表
         */
        @SerializedName("items")
        public List<ItemValue> itemValues;


        /**
         * Starts itemValues as an empty list. When Gson builds an Item through this no-argument
         * constructor, a JSON object without "items" leaves this empty list in place rather than
         * null.
         */
        public Item() {
            itemValues = new ArrayList();
        }
    }

    /**
     * 点 entity
     */
    public static class ItemValue implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 点 id
         */
        @SerializedName("itemId")
        public int itemId;

        /**
         * 点 类型
         */
        @SerializedName("itemType")
        public int itemType;

    }


    /**
     * 聚合items的价格区间
     */
    public static class PriceItem implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 最大值
         */
        @SerializedName("highPrice")
        public long highPrice;

        /**
         * 最小值
         */
        @SerializedName("lowPrice")
        public long lowPrice;


        /**
         * The -1 defaults stand for an unset bound. A JSON object missing either price key keeps
         * -1 for that bound, and isAggregationItemListEnableWithPriceItem then treats it as unset.
         */
        public PriceItem() {
            highPrice = -1;
            lowPrice = -1;
        }
    }
}

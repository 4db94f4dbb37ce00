/*
 * Result holding option groups plus a price range, with a static check that decides whether the
 * result carries anything at all. The constructor fills priceItem and the list only after the
 * PatchProxy check, so when PatchProxy takes the call both stay null. isAggregationItemListEnable
 * copes with either being null. Item and ItemValue have the same JSON shape as in AggItemList.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AggregationItemList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("aggregationItemList")
    public List<Item> aggregationItemList;
    @SerializedName("priceItems")
    public PriceItem priceItem;

    public AggregationItemList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fa5f247b85b4535891251c5617484e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fa5f247b85b4535891251c5617484e9", new Class[0], Void.TYPE);
            return;
        }
        // Defaults for when the JSON omits priceItems or aggregationItemList; a fresh PriceItem
        // has both bounds at -1.
        this.priceItem = new PriceItem();
        this.aggregationItemList = new ArrayList();
    }

    public static class Item implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled from the JSON key item, not from a key named optId.
         */
        @SerializedName("item")
        public int optId;
        @SerializedName("items")
        public List<ItemValue> itemValues = new ArrayList();
    }

    public static class ItemValue implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("itemId")
        public int itemId;
        @SerializedName("itemType")
        public int itemType;
    }

    public static class PriceItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * -1 marks a bound the JSON did not supply. The enable check treats both bounds at 0 or
         * -1 as "no price".
         */
        @SerializedName("highPrice")
        public long highPrice = -1;
        @SerializedName("lowPrice")
        public long lowPrice = -1;
    }

    /**
     * Returns true when either part has content: a price bound above zero or at least one item.
     * Example: high=-1, low=50 with no items gives true, and high=0, low=0 with one item also
     * gives true.
     */
    public static boolean isAggregationItemListEnable(AggregationItemList aggregationItemList) {
        if (PatchProxy.isSupport(new Object[]{aggregationItemList}, null, changeQuickRedirect, true, "a0c67adf0e786c8d8b151d4570ccaf66", 4611686018427387904L, new Class[]{AggregationItemList.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{aggregationItemList}, null, changeQuickRedirect, true, "a0c67adf0e786c8d8b151d4570ccaf66", new Class[]{AggregationItemList.class}, Boolean.TYPE)).booleanValue();
        }
        if (aggregationItemList == null) {
            return false;
        }
        // With priceItem null or both bounds 0 or -1 and an empty list, the result is false.
        // Example: high=0, low=0 or high=-1, low=-1 with 0 items gives false. A null
        // aggregationItemList, which Gson can leave, counts as empty.
        return ((aggregationItemList.priceItem == null || (aggregationItemList.priceItem.highPrice <= 0 && aggregationItemList.priceItem.lowPrice <= 0)) && (aggregationItemList.aggregationItemList == null || aggregationItemList.aggregationItemList.size() == 0)) ? false : true;
    }
}

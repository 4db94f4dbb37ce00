/*
 * Holds the options a user has picked and a price range, in a shape Gson fills from JSON and Java
 * serialization can store. The constructor fills an empty option list and a -1/-1 price range, and
 * isValid decides whether any filter is actually set. The constructor and isValid both first ask
 * PatchProxy whether a patch is registered for that method's id. If one is, they hand the call
 * over and return without running their own body.
 */
package com.meituan.retail.c.android.ui.multiopt;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AggregationItemList implements Serializable {
    /**
     * Static, so shared by every instance; passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("aggregationItemList")
    public List<Item> aggregationItemList;

    @SerializedName("priceItems")
    public PriceItem priceItem;

    public AggregationItemList() {
        // When a patch takes over construction, the defaults below are never assigned, so both
        // fields stay null unless the patch sets them.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7db5351beaae0eff96a7a7d6417674c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7db5351beaae0eff96a7a7d6417674c", new Class[0], Void.TYPE);
            return;
        }
        // With these defaults a fresh instance fails isValid: -1 and -1 are both <= 0, and the
        // list has size 0.
        this.priceItem = new PriceItem();
        this.aggregationItemList = new ArrayList();
    }

    public static class PriceItem implements Serializable {
        public static ChangeQuickRedirect patchRedirect;

        @SerializedName("highPrice")
        public long highPrice = -1;

        @SerializedName("lowPrice")
        public long lowPrice = -1;
    }

    public static class ItemValue implements Serializable {
        public static ChangeQuickRedirect patchRedirect;

        @SerializedName("itemId")
        public int itemId;

        @SerializedName("itemType")
        public int itemType;
    }

    public static class Item implements Serializable {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * The JSON key "item" lands in optId, which groups the itemValues below.
         */
        @SerializedName("item")
        public int optId;

        @SerializedName("items")
        public List<ItemValue> itemValues = new ArrayList();
    }

    // Valid when a price range is set (a bound above 0) or at least one aggregation item exists.
    public static boolean isValid(AggregationItemList aggregationItemList) {
        // The target is null and the static flag is true because this check runs without an
        // instance.
        if (PatchProxy.isSupport(new Object[]{aggregationItemList}, null, patchRedirect, true, "397a2d15d001e9a03c4c237da321198e", 4611686018427387904L, new Class[]{AggregationItemList.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{aggregationItemList}, null, patchRedirect, true, "397a2d15d001e9a03c4c237da321198e", new Class[]{AggregationItemList.class}, Boolean.TYPE)).booleanValue();
        } else if (aggregationItemList == null) {
            return false;
        } else {
            // A priceItem of -1 and -1, which is the default, counts as no price range, like 0
            // and 0.
            if (aggregationItemList.priceItem == null || (aggregationItemList.priceItem.highPrice <= 0 && aggregationItemList.priceItem.lowPrice <= 0)) {
                // A null aggregationItemList, which can happen after Gson parsing, counts as
                // empty.
                if (aggregationItemList.aggregationItemList == null || aggregationItemList.aggregationItemList.size() == 0) {
                    return false;
                }
                return true;
            }
            return true;
        }
    }
}

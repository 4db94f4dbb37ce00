/*
 * Gson-mapped holder for a list of groups, each pairing an int read from the JSON key item with a
 * list of itemId and itemType pairs. Both lists start empty, so a response that omits them gives
 * size zero rather than null.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AggItemList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("aggregationItemList")
    public List<Item> aggregationItemList = new ArrayList();

    public static class Item implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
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
}

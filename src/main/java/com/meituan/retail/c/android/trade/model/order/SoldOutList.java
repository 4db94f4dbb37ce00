/*
 * Holds the sold-out options and the id chosen by default, which Gson reads from the keys
 * dealStockoutItem and defaultItem. findSoldOut turns an id, such as defaultId, into a position in
 * that list.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SoldOutList implements Serializable {

    @SerializedName("dealStockoutItem")
    private List<SoldOutItem> soldOutItems;

    @SerializedName("defaultItem")
    private int defaultId;

    public SoldOutList() {

    }

    /**
     * Wraps the field with CollectionUtils.nonNull so callers can iterate without making their own
     * null check.
     */
    public List<SoldOutItem> getSoldOutItems() {
        return CollectionUtils.nonNull(soldOutItems);
    }

    public void setSoldOutItems(List<SoldOutItem> soldOutItems) {
        this.soldOutItems = soldOutItems;
    }

    public int getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }

    /**
     * Linear search that returns the index of the first item whose id equals id, or -1. With items
     * coded 3, 5, 5, an id of 5 gives 1 and an id of 7 gives -1.
     */
    public static int findSoldOut(SoldOutList soldOutList, int id) {
        // A null list object is treated as empty, so the loop is skipped and -1 is returned.
        List<SoldOutItem> items = soldOutList == null ? Collections.emptyList() : soldOutList.getSoldOutItems();
        for (int i = 0, length = items.size(); i < length; i++) {
            if (items.get(i).getSoldOutId() == id) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Holds sold-out entries and a default id, read by Gson from "dealStockoutItem" and "defaultItem".
 * Both can also be replaced in code through setters. findSoldOut turns an entry id into that
 * entry's position in getSoldOutItems, returning -1 when no entry matches.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SoldOutList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("dealStockoutItem")
    private List<SoldOutItem> soldOutItems;

    @SerializedName("defaultItem")
    private int defaultId;

    public SoldOutList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78c7b86ac03a4ae40abfee75e2dd5ba2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78c7b86ac03a4ae40abfee75e2dd5ba2", new Class[0], Void.TYPE);
        }
    }

    public List<SoldOutItem> getSoldOutItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5475008077102df59ffd8091a649c82c", 4611686018427387904L, new Class[0], List.class)) {
            return (List<SoldOutItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5475008077102df59ffd8091a649c82c", new Class[0], List.class);
        }
        return CollectionUtils.nonNullList(soldOutItems);
    }

    public void setSoldOutItems(List<SoldOutItem> soldOutItems) {
        // Stores the reference as given, null included; getSoldOutItems still routes it through
        // CollectionUtils.nonNullList on every read.
        this.soldOutItems = soldOutItems;
    }

    public int getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }


    /**
     * Scans linearly and returns the index of the first entry whose id equals soldOutId, or -1.
     * E.g. ids [5, 7, 7] with soldOutId 7 give 1, and soldOutId 9 gives -1.
     */
    public static int findSoldOut(SoldOutList soldOutList, int soldOutId) {
        if (PatchProxy.isSupport(new Object[]{soldOutList, new Integer(soldOutId)}, null, changeQuickRedirect, true, "84b9f035284884ab8eff0eae46c8358b", 4611686018427387904L, new Class[]{SoldOutList.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{soldOutList, new Integer(soldOutId)}, null, changeQuickRedirect, true, "84b9f035284884ab8eff0eae46c8358b", new Class[]{SoldOutList.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // A null soldOutList is replaced by an empty list, so the loop never runs and the method
        // returns -1 instead of throwing.
        List<SoldOutItem> list = soldOutList == null ? Collections.<SoldOutItem>emptyList() : soldOutList.getSoldOutItems();
        int N = list.size();
        for (int i = 0; i < N; i++) {
            if (list.get(i).getSoldOutId() == soldOutId) {
                return i;
            }
        }
        // -1 is the only no-match result, so callers must check for it before using the value as a
        // list index.
        return -1;
    }
}

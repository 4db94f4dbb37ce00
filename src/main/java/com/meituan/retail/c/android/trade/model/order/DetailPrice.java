/*
 * Extends OrderPrice with a nested list of OrderPrice details and a type read from the "iconType"
 * key, so one price row can carry its own breakdown rows.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DetailPrice extends OrderPrice {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept private so callers go through getItems, which passes the field through
     * CollectionUtils.nonNullList instead of handing out the raw field, which is null when the
     * JSON lacks "details".
     */
    @SerializedName ("details") private List<OrderPrice> items;
    @SerializedName ("iconType") public int type;

    public DetailPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "43083b708930ab9bc5e3ee0850e8df96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "43083b708930ab9bc5e3ee0850e8df96", new Class[0], Void.TYPE);
        }
    }

    public List<OrderPrice> getItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "55b653ed9ded4dea0623bf2974298a61", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "55b653ed9ded4dea0623bf2974298a61", new Class[0], List.class);
        }
        return CollectionUtils.nonNullList(items);
    }
}

/*
 * Gson wrapper for the "orders" array, read into a private list of OrderInfo and exposed only
 * through getOrders.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class OrderParent implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("orders")
    private List<OrderInfo> orders;

    /**
     * With no redirect the body is empty, so orders stays null until Gson fills it from the
     * "orders" key.
     */
    public OrderParent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf6df492f7978b6b34ee26e30240ed3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf6df492f7978b6b34ee26e30240ed3e", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * The private list is returned through CollectionUtils.emptyIfNull, or the dispatched result
     * is returned when a patch redirect exists.
     */
    public List<OrderInfo> getOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "477e4e286d00eeae52e1c92aabd8d56a", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "477e4e286d00eeae52e1c92aabd8d56a", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.orders);
    }
}

/*
 * Bundles an order id with the chosen refund lines into one serializable payload whose JSON keys
 * are orderId and items.
 */
package com.meituan.retail.c.android.model.refund;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class SelectedRefundGoodsListInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8313364377997076537L;
    @SerializedName("orderId")
    private long orderId;
    @SerializedName("items")
    private List<SelectedRefundGoodsItem> goodsList;

    public SelectedRefundGoodsListInfo(long orderId, List<SelectedRefundGoodsItem> goodsList) {
        // When PatchProxy.isSupport finds a redirect registered in changeQuickRedirect, the
        // dispatched body runs instead and the constructor returns before the field assignments
        // below.
        if (PatchProxy.isSupport(new Object[]{new Long(orderId), goodsList}, this, changeQuickRedirect, false, "c0a59cac93323336925d3dc8ca7d2645", 4611686018427387904L, new Class[]{Long.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(orderId), goodsList}, this, changeQuickRedirect, false, "c0a59cac93323336925d3dc8ca7d2645", new Class[]{Long.TYPE, List.class}, Void.TYPE);
            return;
        }
        this.orderId = orderId;
        // The caller's list reference is kept as it is, so later changes to that list also show up
        // in this object.
        this.goodsList = goodsList;
    }

    public long getOrderId() {
        return this.orderId;
    }
}

/*
 * Holds payment data for a placed order: shipping address, a single order id plus a list of order
 * ids, a trade number and a pay token, read by Gson. payUrl carries no annotation, so under Gson's
 * default field naming it maps from the key "payUrl".
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class PayInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Accepts the address under either "addressInfo" or "address", so both response shapes parse
     * into the same field.
     */
    @SerializedName(alternate = {"address"}, value = "addressInfo")
    public ShippingAddress address;

    @SerializedName("orderId")
    public long orderId;

    /**
     * Private and read only through getOrderList, which hands it through
     * CollectionUtils.nonNullList; orderId stays a separate public field beside it.
     */
    @SerializedName("orderIdList")
    private List<Long> orderList;

    @SerializedName("tradeno")
    public String tradeno;

    @SerializedName("payToken")
    public String payToken;

    public String payUrl;

    public PayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1078f441028633d34a0917b667f9869b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1078f441028633d34a0917b667f9869b", new Class[0], Void.TYPE);
        }
    }

    public List<Long> getOrderList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38bf782d03856c92a55bca3a26e0825a", 4611686018427387904L, new Class[0], List.class)) {
            return (List<Long>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38bf782d03856c92a55bca3a26e0825a", new Class[0], List.class);
        }
        return CollectionUtils.nonNullList(orderList);
    }
}

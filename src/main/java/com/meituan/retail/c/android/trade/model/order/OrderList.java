package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/** A page of the user's orders, whether more follow, and what to offer when there are none. */
public class OrderList implements Serializable {
    @SerializedName("orderList")
    private List<OrderStatus> orders;
    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("orderEmpty")
    public EmptyInfo orderEmpty;

    /** Never null. */
    public List<OrderStatus> getOrders() {
        return CollectionUtils.nonNull(orders);
    }

    /** An order as the list shows it: its state, total, goods and buttons. */
    public static class OrderStatus implements Serializable {
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("poiId")
        public long poiId;
        @SerializedName("orderStatus")
        public int status;
        @SerializedName("statusDesc")
        public String statusDesc;
        @SerializedName("poiName")
        public String poiName;
        @SerializedName("totalPrice")
        public long totalPrice;
        @SerializedName("serviceUrl")
        public String serviceUrl;
        @SerializedName("isSplitChild")
        public boolean isSplitChild;
        @SerializedName("orderItems")
        private List<OrderItem> orderItems;
        @SerializedName("buttons")
        private List<OrderActionItem> buttons;

        public List<OrderItem> getOrderItems() {
            return CollectionUtils.nonNull(orderItems);
        }

        public List<OrderActionItem> getButtons() {
            return CollectionUtils.nonNull(buttons);
        }

        /** The state code of the order, or -1 without one. */
        public static int getStatus(OrderStatus status) {
            return status == null ? -1 : status.status;
        }
    }
}

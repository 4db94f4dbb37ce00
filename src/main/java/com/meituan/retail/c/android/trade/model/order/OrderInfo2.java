package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/** An order as its detail page shows it: store, state, goods, total, buttons and delivery. */
public class OrderInfo2 implements Serializable {
    /** 1 delivery, 2 voucher, 3 dining in the store */
    public static final int TYPE_CATERING = 3;

    @SerializedName("orderId")
    public long orderId;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("poiName")
    public String poiName;
    @SerializedName("type")
    public int type;
    @SerializedName("orderStatus")
    public int status;
    @SerializedName("totalPrice")
    public long totalPrice;
    @SerializedName("serviceUrl")
    public String serviceUrl;
    @SerializedName("detailStatusView")
    public StatusView detailStatusView;
    @SerializedName("orderDelivery")
    public OrderDelivery orderDelivery;
    @SerializedName("banner")
    private String banner;
    @SerializedName("giftCoupon")
    private OrderGiftCoupon giftCoupon;
    @SerializedName("orderItems")
    private List<OrderItem2> orderItems;
    @SerializedName("buttons")
    private List<OrderActionItem> buttons;

    /** The state the detail heads with: its code, title and line. */
    public static class StatusView implements Serializable {
        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
    }

    /** Where the goods go; an order picked up in the store has its pick-up info. */
    public static class OrderDelivery implements Serializable {
        @SerializedName("address")
        public String address;
        @SerializedName("selfLiftInfo")
        public SelfLiftInfo selfLiftInfo;
    }

    public static class SelfLiftInfo implements Serializable {
        @SerializedName("pickCode")
        public String pickCode;
    }

    public String getBanner() {
        return banner;
    }

    public OrderGiftCoupon getGiftCoupon() {
        return giftCoupon;
    }

    /** Never null. */
    public List<OrderItem2> getOrderItems() {
        return CollectionUtils.nonNull(orderItems);
    }

    /** Never null. */
    public List<OrderActionItem> getButtons() {
        return CollectionUtils.nonNull(buttons);
    }

    /** The order's state code, or -1 without an order. */
    public static int getStatus(OrderInfo2 info) {
        return info == null ? -1 : info.status;
    }
}

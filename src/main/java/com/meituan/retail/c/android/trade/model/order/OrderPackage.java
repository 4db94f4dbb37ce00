/*
 * Holds one order package as Gson reads it from JSON: its items, item count, label, type codes and
 * two sets of time fields, one for delivery and one for self-pickup. The transient shipType is not
 * read from JSON; callers set it through setShipType, and getDeliverTime and getDeliveryText use
 * it to pick which pair of time fields to return. DeliverySlot carries a package id, a type and a
 * time for one chosen slot.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 包裹
 */
public class OrderPackage implements Serializable {

    // 支持自提
    @SerializedName("supportSelfLifting")
    public boolean canTakeout;
    @SerializedName("totalCount")
    private int count;
    @SerializedName("estimateTime")
    private long deliverTime;
    @SerializedName("estimateTimeString")
    private String deliveryText;
    @SerializedName("packageLabel")
    private String label;
    @SerializedName("packageName")
    private String name;
    @SerializedName("packageId")
    private long packageId;
    @SerializedName("packageLabelId")
    private int packageType;
    /**
     * Transient, so Gson and Java serialization both skip it. It stays 0 until setShipType is
     * called, and 0 selects the delivery fields.
     */
    private transient int shipType;
    @SerializedName("skuProductInfo")
    private List<OrderSku> skuList;
    @SerializedName("selfLiftingTimeString")
    private String takeoutText;
    // 自提时间
    @SerializedName("selfLiftingTime")
    private long takeoutTime;
    @SerializedName("deliveryType")
    private int type;

    public OrderPackage() {
    }

    public String getName() {
        return name;
    }

    public long getPackageId() {
        return packageId;
    }

    public long getDeliverTime() {
        // Any shipType other than 0 returns takeoutTime, so shipType 1 gives the self-pickup time.
        return shipType == 0 ? deliverTime : takeoutTime;
    }

    public String getDeliveryText() {
        return shipType == 0 ? deliveryText : takeoutText;
    }

    /**
     * Writes only the delivery text, so getDeliveryText returns it only while shipType is 0.
     */
    public void setDeliveryText(String text) {
        deliveryText = text;
    }

    public int getDeliveryType() {
        return type;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getLabel() {
        return label;
    }


    public int getTotalCount() {
        return count;
    }

    public List<OrderSku> getSkuList() {
        return CollectionUtils.nonNull(skuList);
    }

    /**
     * count is stored as given and not taken from list.size(), so callers pass both values
     * together.
     */
    public void setSkuList(List<OrderSku> list, int total) {
        skuList = list;
        count = total;
    }

    public void setShipType(int type) {
        shipType = type;
    }

    public int getShipType() {
        return shipType;
    }

    public static class DeliverySlot {
        @SerializedName("packageId")
        public long packageId;
        @SerializedName("deliverType")
        public int type;
        @SerializedName("estimateTime")
        public long deliverTime;

        public DeliverySlot(long id, int type, long time) {
            packageId = id;
            this.type = type;
            deliverTime = time;
        }

        @Override
        public String toString() {
            // Locale.US keeps the digits ASCII; id 12, type 1, time 1000 prints {id:12, type:1,
            // time:1000}.
            return String.format(Locale.US, "{id:%d, type:%d, time:%d}",
                    packageId, type, deliverTime);
        }
    }

}

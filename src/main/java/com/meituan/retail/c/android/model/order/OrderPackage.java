/*
 * One delivery package of an order as read by Gson, with private fields behind getters. A nested
 * DeliverInfo carries just a package's id, delivery type and time. OnlinePreview calls getSkuList
 * on each package to build its combined SKU list. Several Java names differ from their JSON keys,
 * so mapping changes must follow the annotations, not the field names.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class OrderPackage implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON "packageLabelId" lands here and is returned by getPackageType, separate from the
     * string "packageLabel" stored in label.
     */
    @SerializedName("packageLabelId")
    private int packageType;
    @SerializedName("packageName")
    private String name;
    /**
     * Read from "deliveryType" and exposed as getDeliveryType, whereas DeliverInfo uses the
     * differently spelled key "deliverType" for its own type.
     */
    @SerializedName("deliveryType")
    private int type;
    @SerializedName("estimateTime")
    private long deliverTime;
    @SerializedName("estimateTimeString")
    private String deliveryText;
    @SerializedName("totalCount")
    private int count;
    @SerializedName("packageLabel")
    private String label;
    @SerializedName("skuProductInfo")
    private List<OrderSku> skuList;
    @SerializedName("packageId")
    private long packageId;

    /**
     * A static nested class, so instances need no enclosing OrderPackage. Unlike the outer class,
     * it does not implement Serializable.
     */
    public static class DeliverInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("deliverType")
        public int type;
        @SerializedName("estimateTime")
        public long deliverTime;
        @SerializedName("packageId")
        public long packageId;

        /**
         * The argument order is id, type, time, which differs from the field declaration order.
         * With no patch redirect active, the three values are stored as given.
         */
        public DeliverInfo(long packageId, int type, long deliverTime) {
            if (PatchProxy.isSupport(new Object[]{new Long(packageId), new Integer(type), new Long(deliverTime)}, this, changeQuickRedirect, false, "47707a62dc8db54a97c6367c65afdd4c", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(packageId), new Integer(type), new Long(deliverTime)}, this, changeQuickRedirect, false, "47707a62dc8db54a97c6367c65afdd4c", new Class[]{Long.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
            this.packageId = packageId;
            this.type = type;
            this.deliverTime = deliverTime;
        }

        /**
         * Formats with Locale.US so the digits stay ASCII on any device; new DeliverInfo(12, 1,
         * 1500) prints {id:12, type:1, time:1500}.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46f108630e927c243485019f534e05f9", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46f108630e927c243485019f534e05f9", new Class[0], String.class);
            }
            return String.format(Locale.US, "{id:%d, type:%d, time:%d}", Long.valueOf(this.packageId), Integer.valueOf(this.type), Long.valueOf(this.deliverTime));
        }
    }

    public OrderPackage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d98f4534311d29be949a4c0084c01ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d98f4534311d29be949a4c0084c01ee", new Class[0], Void.TYPE);
            return;
        }
    }

    public String getName() {
        return this.name;
    }

    public long getPackageId() {
        return this.packageId;
    }

    public long getDeliverTime() {
        return this.deliverTime;
    }

    public String getDeliveryText() {
        return this.deliveryText;
    }

    /**
     * deliveryText is the only field with a setter, so it alone can be replaced after Gson has
     * filled the object.
     */
    public void setDeliveryText(String deliveryText) {
        this.deliveryText = deliveryText;
    }

    public int getDeliveryType() {
        return this.type;
    }

    public int getPackageType() {
        return this.packageType;
    }

    public String getLabel() {
        return this.label;
    }

    public int getTotalCount() {
        return this.count;
    }

    /**
     * Returns skuList through CollectionUtils.emptyIfNull. OnlinePreview.getSkuList appends this
     * result for every package.
     */
    public List<OrderSku> getSkuList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b90b107ac57ce2cfb92c2e432ac5b32a", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b90b107ac57ce2cfb92c2e432ac5b32a", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.skuList);
    }

}

/*
 * Wraps the list of order delivery states parsed by Gson and exposes only its first entry. isValid
 * decides whether that entry is usable, and getDeliveryInfo runs the same check, so callers get
 * either a titled OrderDeliveryInfo or null. Each OrderDeliveryInfo carries a status code, a
 * position, an estimated time and a list of RiderTrace points.
 */
package com.meituan.retail.android.model.home;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DeliveryInfoHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only index 0 is read by the methods below; any further entries are kept but not consulted
     * here.
     */
    @SerializedName("orderDeliveryInfoList")
    public List<OrderDeliveryInfo> orderDeliveryInfoList;

    public static class RiderTrace {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * longitude	经度
         */
        @SerializedName(value = "longitude")
        public double longitude;

        /**
         * latitude	纬度
         */
        @SerializedName(value = "latitude")
        public double latitude;

        /**
         * createTime	骑手轨迹创建时间
         */
        @SerializedName(value = "createTime")
        public long createTime;
    }

    public static class OrderDeliveryInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * orderId	订单id
         */
        @SerializedName(value = "orderId")
        public long orderId;

        /**
         * Values of status as its own comment gives them: 30 sorting, 40 rider accepted, 50
         * delivering. A missing key leaves status at 0, which matches none of them.
         */
        public static final int STATE_SORTING = 30;
        public static final int STATE_RIDER_ACCEPTED_ORDER = 40;
        public static final int STATE_RIDER_DELIVERY_ORDER = 50;

        /**
         * status	30：正在分拣  40：骑手已接单 50：正在配送中
         */
        @SerializedName(value = "status")
        public int status;

        /**
         * title	标题
         */
        @SerializedName(value = "title")
        public String title;

        /**
         * longitude	经度
         */
        @SerializedName(value = "longitude")
        public double longitude;

        /**
         * latitude	纬度
         */
        @SerializedName(value = "latitude")
        public double latitude;

        /**
         * estimateTime	预计送达时间
         */
        @SerializedName(value = "estimateTime")
        public long estimateTime;

        /**
         * riderTraceInfoList	骑手轨迹
         */
        @SerializedName(value = "riderTraces")
        public List<RiderTrace> riderTraceInfoList;
    }

    public boolean isValid() {
        Object[] args = new Object[0];
        // If PatchProxy reports a replacement for this method, the dispatched result is returned
        // and the check below is skipped; every method with this guard in these models works the
        // same way.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7d4d11e150ea1daf490e7d59eabc28a0",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "7d4d11e150ea1daf490e7d59eabc28a0");
        }
        // The order of the tests matters: the list is checked for emptiness before get(0), and the
        // first entry for null before its title is read. Example: if the first element's title is
        // empty, the result is false even when a later entry is complete.
        return !CollectionUtils.isEmpty(orderDeliveryInfoList) && orderDeliveryInfoList.get(0) != null &&
                !TextUtils.isEmpty(orderDeliveryInfoList.get(0).title);
    }

    public OrderDeliveryInfo getDeliveryInfo() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c6f72b5263efb98c09e1a1ac4f23af3b",
                4611686018427387904L)) {
            return (OrderDeliveryInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "c6f72b5263efb98c09e1a1ac4f23af3b");
        }
        // Delegates to isValid, so on the unpatched path a non-null result has a non-empty title;
        // no later entry is tried.
        if (!isValid()) {
            return null;
        }
        return orderDeliveryInfoList.get(0);
    }
}

package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/** The states an order went through, in order. */
public class OrderStatusFlow implements Serializable {
    @SerializedName("statusList")
    private List<OrderInfo2.StatusView> statusList;

    /** Never null. */
    public List<OrderInfo2.StatusView> getStatusList() {
        return CollectionUtils.nonNull(statusList);
    }
}

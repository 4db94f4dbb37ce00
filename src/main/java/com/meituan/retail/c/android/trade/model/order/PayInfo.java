/*
 * Payment data for an order: the address, order ids, a pay token, a trade number and a pay URL.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class PayInfo implements Serializable {

    /** 兼容旧字段 */
    @SerializedName(value = "addressInfo", alternate = {"address"})
    public ShippingAddress address;
    /** 订单id */
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("orderIdList")
    private List<Long> orderList;
    @SerializedName("payToken")
    public String payToken;
    /**
     * Has no annotation, so Gson uses the field name payUrl as its JSON key.
     */
    public String payUrl;
    /** 交易号 */
    @SerializedName("tradeno")
    public String tradeno;

    public PayInfo() {
    }

    public List<Long> getOrderList() {
        return CollectionUtils.nonNull(orderList);
    }
}

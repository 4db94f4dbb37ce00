package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the pay server answers when the cashier opens for a trade: the amount to pay, the order
 * summary and the pay methods the user may choose from.
 */
@JsonBean
public class Cashier implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("trade_no")
    private String tradeNo;
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("order_name")
    private String orderName;
    @SerializedName("order_info")
    private OrderInfo orderInfo;
    @SerializedName("payment_list")
    private List<CashierPayment> paymentList;

    public String getTradeNo() {
        return tradeNo;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getOrderName() {
        return orderName;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public List<CashierPayment> getPaymentList() {
        return paymentList;
    }
}

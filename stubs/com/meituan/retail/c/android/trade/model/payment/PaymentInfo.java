// Stands in for the trade module's payment model (package not in the tree): how an order was paid, as the
// order detail asks the backend.
package com.meituan.retail.c.android.trade.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** How an order was paid: whether paid, whether an offline (in-store) order, whether by password-free pay. */
public class PaymentInfo implements Serializable {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("paid")
    public boolean paid;
    @SerializedName("isOfflineOrder")
    public boolean isOfflineOrder;
    @SerializedName("isOpenWXNoSecretPay")
    public boolean isOpenWXNoSecretPay;
}

/*
 * Carries promotion data that Gson parses from JSON: a label list, an order amount, a discount and
 * a stock reminder text. The serialVersionUID literal is also returned by getSerialVersionUID, so
 * both must change together.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.e;
import com.meituan.android.paybase.widgets.label.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PromoInfoSMS implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 9098549067837146895L;

    @SerializedName("labels")
    private List<Label> labels;
    /**
     * This is a primitive, so it stays 0 when "order_money" is absent.
     */
    @SerializedName("order_money")
    private float orderMoney;
    /**
     * The JSON key "discounts" fills the field named paymentDiscount.
     */
    @SerializedName("discounts")
    private PaymentReduce paymentDiscount;
    /**
     * Unlike the other keys this one is camelCase, and it must match the server's spelling
     * exactly.
     */
    @SerializedName("stockReminderText")
    private String stockReminderText;

    public List<Label> getLabels() {
        // When PatchProxy.isSupport reports a replacement for this method, the result of
        // accessDispatch is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0334f92834c649aea9e17f424b6e93ab", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0334f92834c649aea9e17f424b6e93ab");
        }
        // The list is passed to e.a first. The caller then gets the field itself, which is null if
        // "labels" was absent.
        e.a(this.labels);
        return this.labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public PaymentReduce getPaymentDiscount() {
        return this.paymentDiscount;
    }

    public void setPaymentDiscount(PaymentReduce paymentDiscount) {
        this.paymentDiscount = paymentDiscount;
    }

    public float getOrderMoney() {
        return this.orderMoney;
    }

    public void setOrderMoney(float orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getStockReminderText() {
        return this.stockReminderText;
    }

    public void setStockReminderText(String stockReminderText) {
        this.stockReminderText = stockReminderText;
    }

    public static long getSerialVersionUID() {
        return 9098549067837146895L;
    }
}

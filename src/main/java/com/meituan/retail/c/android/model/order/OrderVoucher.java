/*
 * The stored-value card part of a preview, read by Gson from "cardBalance", "cardPay", "cardNote"
 * and the boolean "isOpen".
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OrderVoucher implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cardBalance")
    public long balance;

    @SerializedName("cardPay")
    public long amount;

    @SerializedName("cardNote")
    public String note;

    @SerializedName("isOpen")
    public boolean using;

}

/*
 * Extends the switch with card balance, card pay, card note and a second flag read from isOpen,
 * separate from the inherited using.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券、积分
 */
public class OrderVoucher extends OrderSwitch {
    @SerializedName("cardBalance")
    public long balance;
    @SerializedName("isOpen")
    public boolean open;
    @SerializedName("cardPay")
    public long pay;
    @SerializedName("cardNote")
    public String text;

    public OrderVoucher() {
    }
}

/*
 * Serializable Gson model for a gift card, made of a long face value under balance and an int
 * currency unit code under unit.
 */
package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class GiftCard implements Serializable {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 卡面额
     */
    @SerializedName("balance")
    public long balance;

    /**
     * 货币单位
     */
    @SerializedName("unit")
    public int unit;
}

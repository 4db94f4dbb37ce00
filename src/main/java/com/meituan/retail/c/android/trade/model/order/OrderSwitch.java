/*
 * A toggle row from JSON: a title, a subtitle, an amount read from the note key and an on/off flag
 * read from the open key.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 开关
 */
public class OrderSwitch implements Serializable {
    @SerializedName("note")
    public long amount;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("title")
    public String title;
    @SerializedName("open")
    public boolean using;

    public OrderSwitch() {
    }


}
